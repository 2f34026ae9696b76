// Stand-in for Minecraft's net.minecraft.client.model.geom.ModelLayers (plain: the vanilla layer ids the addon names).
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

public class ModelLayers {
    public static final ModelLayerLocation f_171162_ = m_171293_("player");
    public static final ModelLayerLocation f_171164_ = m_171298_("player");
    public static final ModelLayerLocation f_171165_ = m_171303_("player");
    public static final ModelLayerLocation f_171166_ = m_171293_("player_slim");
    public static final ModelLayerLocation f_171205_ = m_171293_("pig");

    /**
     * No duplicate check here; Minecraft throws on a repeated layer registration.
     */
    private static ModelLayerLocation m_171293_(String name) {
        return new ModelLayerLocation(new ResourceLocation("minecraft", name), "main");
    }

    private static ModelLayerLocation m_171298_(String name) {
        return new ModelLayerLocation(new ResourceLocation("minecraft", name), "inner_armor");
    }

    private static ModelLayerLocation m_171303_(String name) {
        return new ModelLayerLocation(new ResourceLocation("minecraft", name), "outer_armor");
    }
}
