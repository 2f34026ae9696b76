/*
 * Stores an optional GameProfile for the lower half's rendered head, saves it under the Head tag
 * and copies it into the chunk data and update packet clients receive. setHead skips unchanged
 * profiles, otherwise stores a copy, marks the entity changed and sends a block update. On the
 * server, onLoad schedules a block tick one tick later so the block's tick logic runs after
 * loading.
 */
package com.garrezo.inomissing.blocks;

import com.garrezo.inomissing.init.MissingBlocks;
import com.mojang.authlib.GameProfile;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

/**
 * Block entity of the Punk Records' lower half: stores the owner's
 * {@code GameProfile} for the rendered head and syncs it to clients.
 */
public class PunkRecordsBlockEntity extends BlockEntity {

    private static final String HEAD = "Head";

    @Nullable
    private GameProfile head;

    public PunkRecordsBlockEntity(BlockPos pos, BlockState state) {
        super(MissingBlocks.PUNK_RECORDS_ENTITY.get(), pos, state);
    }

    @Nullable
    public GameProfile head() {
        return this.head;
    }

    /** Only ever set server-side (the tick handler reads the profile there); syncs to the clients watching. */
    public void setHead(GameProfile profile) {
        // The write is skipped only when the profile and its properties both match, so a per-tick
        // refresh with the same head costs nothing.
        if (this.head != null && this.head.equals(profile)
                && this.head.getProperties().equals(profile.getProperties())) return;
        // Rebuilding through NBT keeps a separate object rather than the caller's profile.
        this.head = NbtUtils.m_129228_(NbtUtils.m_129230_(new CompoundTag(), profile));
        this.m_6596_();
        if (this.f_58857_ != null) {
            // Old and new state are the same; the call only makes the server resend this entity's
            // data to clients.
            this.f_58857_.m_7260_(this.f_58858_, this.m_58900_(), this.m_58900_(), 2);
        }
    }

    @Override
    public void onLoad() {
        super.onLoad();
        // schedule a block tick so the block catches up with its brain
        if (this.f_58857_ != null && !this.f_58857_.m_5776_()) {
            this.f_58857_.m_186460_(this.f_58858_, this.m_58900_().m_60734_(), 1);
        }
    }

    @Override
    public AABB getRenderBoundingBox() {
        // Two blocks tall so the head renders while only the upper half is on screen.
        return new AABB(this.f_58858_, this.f_58858_.m_7918_(1, 2, 1));
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        if (this.head != null) {
            tag.m_128365_(HEAD, NbtUtils.m_129230_(new CompoundTag(), this.head));
        }
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // Requires a compound entry; a missing Head clears any earlier profile.
        this.head = tag.m_128425_(HEAD, 10)
                ? NbtUtils.m_129228_(tag.m_128469_(HEAD)) : null;
    }

    @Override
    public CompoundTag m_5995_() {
        // The full saved tag, Head included, goes into the chunk data.
        return this.m_187482_();
    }

    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    @Override
    public Packet m_58483_() {
        return this.getUpdatePacket();
    }
}
