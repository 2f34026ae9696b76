package com.garrezo.inomissing.abilities.amiami;

import net.minecraft.resources.ResourceLocation;

/**
 * The kinds of net, each with its own net and wrap texture; barbed nets
 * carry barbs.
 */
public enum NetKind {

    /**
     * byId relies on declaration order; reordering or inserting changes which kind an id maps to.
     */
    STICKY("sticky", false),
    BARBED("barbed", true),
    FIRE("fire", false),
    BOILING("boiling", false);

    private final String name;
    private final boolean barbs;
    private final ResourceLocation net;
    private final ResourceLocation wrap;

    NetKind(String name, boolean barbs) {
        this.name = name;
        this.barbs = barbs;
        // Names must match texture files: the net is ami_net_<name>.png and the wrap
        // ami_net_wrap_<name>.png.
        this.net = new ResourceLocation("inomissing", "textures/models/projectiles/ami_net_" + name + ".png");
        this.wrap = new ResourceLocation("inomissing", "textures/models/projectiles/ami_net_wrap_" + name + ".png");
    }

    public boolean hasBarbs() {
        return this.barbs;
    }

    /** Texture of the net itself. */
    public ResourceLocation netTexture() {
        return this.net;
    }

    /** Texture of the net wrapped around a caught entity. */
    public ResourceLocation wrapTexture() {
        return this.wrap;
    }

    /** Kind for an ordinal, falling back to STICKY when out of range. */
    public static NetKind byId(int id) {
        NetKind[] kinds = values();
        // Negative or too-large ids yield STICKY rather than throwing.
        return id >= 0 && id < kinds.length ? kinds[id] : STICKY;
    }
}
