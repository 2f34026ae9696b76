// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.entities.mobs.abilities.MirageCloneEntity (plain: a copy of its owner that lives a set number of ticks).
package xyz.pixelatedw.mineminenomi.entities.mobs.abilities;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

import xyz.pixelatedw.mineminenomi.init.ModEntities;

public class MirageCloneEntity extends PathfinderMob {
    @Nullable
    private LivingEntity owner;
    @Nullable
    private UUID ownerId;
    private int maxAliveTicks = -1;
    private boolean useOwnerTexture;

    public MirageCloneEntity(EntityType<? extends MirageCloneEntity> type, Level level) {
        super(type, level);
    }

    public MirageCloneEntity(Level level, LivingEntity owner) {
        this(ModEntities.MIRAGE_CLONE.get(), level);
        this.owner = owner;
        this.ownerId = owner.m_20148_();
    }

    @Nullable
    public LivingEntity getOwner() {
        return this.owner;
    }

    /** Ticks the clone lives (0 or less: until removed). */
    public void setMaxAliveTicks(int ticks) {
        this.maxAliveTicks = ticks;
    }

    public void setUseOwnerTexture() {
        this.useOwnerTexture = true;
    }

    /** Wears and holds copies of what the owner wears and holds. */
    public void copyOwnerEquipment() {
        if (this.owner == null) {
            return;
        }
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            this.m_8061_(slot, this.owner.m_6844_(slot).m_41777_());
        }
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!this.m_9236_().m_5776_() && this.maxAliveTicks > 0 && this.f_19797_ >= this.maxAliveTicks) {
            this.m_146870_();
        }
    }

    @Override
    public void m_7380_(CompoundTag nbt) {
        super.m_7380_(nbt);
        nbt.m_128405_("maxAliveTicks", this.maxAliveTicks);
    }

    @Override
    public void m_7378_(CompoundTag nbt) {
        super.m_7378_(nbt);
        this.maxAliveTicks = nbt.m_128451_("maxAliveTicks");
    }
}
