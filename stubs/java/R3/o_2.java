// Stands in for Play Core's AppUpdateOptions: the update type and asset-pack flag a flow is asked for.
package R3;

/** Options of an update flow; updateType 0 is flexible, 1 immediate. */
public final class o_2 {
    public final int updateType;
    public final boolean allowAssetPackDeletion;

    public o_2(int updateType, boolean allowAssetPackDeletion) {
        this.updateType = updateType;
        this.allowAssetPackDeletion = allowAssetPackDeletion;
    }
}
