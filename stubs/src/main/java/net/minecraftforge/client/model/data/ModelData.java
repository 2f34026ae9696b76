// Stand-in for Forge's net.minecraftforge.client.model.data.ModelData (plain: an empty property map).
package net.minecraftforge.client.model.data;

/**
 * Only EMPTY exists; Forge's ModelData also holds properties and builders.
 */
public final class ModelData {
    public static final ModelData EMPTY = new ModelData();

    private ModelData() {
    }
}
