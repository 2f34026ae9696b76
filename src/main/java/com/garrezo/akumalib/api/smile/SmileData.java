package com.garrezo.akumalib.api.smile;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;

/** The SMILE a body has eaten: whose Zoan it copies, and whether the copy came out perfect. */
public record SmileData(ResourceLocation zoan, boolean success) {
    /**
     * The Zoan is stored as its id string, which load parses back.
     */
    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("Zoan", this.zoan.toString());
        tag.m_128379_("Success", this.success);
        return tag;
    }

    @Nullable
    public static SmileData load(CompoundTag tag) {
        ResourceLocation zoan = ResourceLocation.m_135820_(tag.m_128461_("Zoan"));
        // If the Zoan can't be read as an id, nothing is returned. A missing Success flag reads as
        // failed.
        return zoan == null ? null : new SmileData(zoan, tag.m_128471_("Success"));
    }
}
