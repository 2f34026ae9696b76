// Stand-in for Minecraft's net.minecraft.world.entity.decoration.HangingEntity (plain: an entity hung on a block face).
package net.minecraft.world.entity.decoration;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public abstract class HangingEntity extends Entity {
    protected BlockPos f_31698_;

    protected HangingEntity(EntityType<? extends HangingEntity> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8097_() {
    }

    public BlockPos m_31748_() {
        // The fallback to the block position when none was loaded is this stub's; Minecraft
        // returns the stored position.
        return this.f_31698_ == null ? this.m_20183_() : this.f_31698_;
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        BlockPos pos = this.m_31748_();
        tag.m_128405_("TileX", pos.m_123341_());
        tag.m_128405_("TileY", pos.m_123342_());
        tag.m_128405_("TileZ", pos.m_123343_());
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        this.f_31698_ = new BlockPos(tag.m_128451_("TileX"), tag.m_128451_("TileY"), tag.m_128451_("TileZ"));
    }
}
