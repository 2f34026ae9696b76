package com.garrezo.akumalib.api.entities;

import java.util.UUID;

import javax.annotation.Nullable;

import com.mojang.authlib.GameProfile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;

/** A body that looks like a player (its maker): it is drawn with the maker's skin. */
public interface PlayerCopy {
    /** The player it looks like, or null. */
    @Nullable
    UUID getMaker();

    /** The profile (name, skin) of the player it looks like, or null when unknown. */
    @Nullable
    GameProfile getMakerProfile();

    /** A profile as it is kept in data. */
    static CompoundTag write(@Nullable GameProfile profile) {
        // Always a fresh tag, so a null profile is stored as an empty tag rather than as nothing.
        CompoundTag tag = new CompoundTag();
        if (profile != null) {
            NbtUtils.m_129230_(tag, profile);
        }
        return tag;
    }

    /** A profile back from data, or null when there is none. */
    @Nullable
    static GameProfile read(@Nullable CompoundTag tag) {
        // An empty tag is what write gives for a null profile, so it reads back as null.
        if (tag == null || tag.m_128456_()) {
            return null;
        }
        return NbtUtils.m_129228_(tag);
    }
}
