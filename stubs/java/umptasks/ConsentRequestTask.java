// Stand-in for Google's consent SDK (not served): the consent-info update.
package umptasks;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import consent.ConsentInformation;
import consent.FormError;
import ump.ConsentComponent;
import ump.ConsentError;
import ump.ConsentInformationImpl;
import ump.FormConfig;
import ump.FormLoader;
import umpparams.ConsentRequestParams;

/**
 * Runs on the component's executor: unless consent is settled it stores REQUIRED and the form to
 * show, then reports success (or a real failure) on the main thread. The activity, int and
 * boolean are the caller's, unused here.
 */
public final class ConsentRequestTask implements Runnable {
    private final ConsentComponent component;
    private final ConsentRequestParams params;
    private final ConsentInformation.OnConsentInfoUpdateSuccessListener onSuccess;
    private final ConsentInformation.OnConsentInfoUpdateFailureListener onFailure;

    public ConsentRequestTask(ConsentComponent component, Activity activity, ConsentRequestParams params,
            ConsentInformation.OnConsentInfoUpdateSuccessListener onSuccess,
            ConsentInformation.OnConsentInfoUpdateFailureListener onFailure, int tag, boolean flag) {
        this.component = component;
        this.params = params;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
    }

    /**
     * The consent status is decided from the stored value alone, unlike the SDK, whose update
     * requests consent information from Google's servers.
     */
    @Override
    public void run() {
        FormError error = null;
        try {
            Context context = component.context();
            int status = ConsentInformationImpl.status(context);
            if (status != ConsentInformationImpl.OBTAINED && status != ConsentInformationImpl.NOT_REQUIRED) {
                ConsentInformationImpl.setStatus(context, ConsentInformationImpl.REQUIRED);
                // The form's text is fixed here, unlike the SDK, whose form content comes from its
                // server.
                String message = params.underAgeOfConsent
                        ? "Ads in this app are not personalised for you. Tap Consent to continue."
                        : "This app shows ads that may use data from your device. Tap Consent to agree.";
                ((FormLoader) component.formLoaderProvider.get()).formRef.set(new FormConfig(message));
            }
        } catch (RuntimeException e) {
            error = new ConsentError(1, String.valueOf(e)).toFormError();
        }
        ConsentInformationImpl info = (ConsentInformationImpl) component.consentInfoProvider.get();
        synchronized (info.lock) {
            info.updateRequested = false;
        }
        FormError failure = error;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!component.isCurrent()) {
                return;
            }
            if (failure == null) {
                onSuccess.onConsentInfoUpdateSuccess();
            } else {
                onFailure.onConsentInfoUpdateFailure(failure);
            }
        });
    }
}
