// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.entities.LightningDischargeEntity (plain: a visual lightning bolt with its shape settings that lives a set number of ticks).
package xyz.pixelatedw.mineminenomi.entities;

import java.awt.Color;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

import xyz.pixelatedw.mineminenomi.init.ModEntities;

public class LightningDischargeEntity extends Entity {
    @Nullable
    private UUID ownerId;
    private int aliveTicks = 10;
    private float lightningLength = 10.0F;
    private float size = 1.0F;
    private int details = 5;
    private int density = 5;
    private int skipSegments;
    private Color color = Color.WHITE;
    private Color outlineColor = Color.CYAN;

    public LightningDischargeEntity(EntityType<? extends LightningDischargeEntity> type, Level level) {
        super(type, level);
    }

    public LightningDischargeEntity(LivingEntity owner, double x, double y, double z, float yaw, float pitch) {
        this(ModEntities.LIGHTNING_DISCHARGE.get(), owner.m_9236_());
        this.setOwner(owner.m_20148_());
        this.m_7678_(x, y, z, yaw, pitch);
    }

    @Nullable
    public UUID getOwnerId() {
        return this.ownerId;
    }

    public void setOwner(@Nullable UUID owner) {
        this.ownerId = owner;
    }

    public void setAliveTicks(int ticks) {
        this.aliveTicks = ticks;
    }

    public void setLightningLength(float length) {
        this.lightningLength = length;
    }

    public float getSize() {
        return this.size;
    }

    public void setSize(float size) {
        this.size = size;
    }

    public void setDetails(int details) {
        this.details = details;
    }

    public void setDensity(int density) {
        this.density = density;
    }

    public void setSkipSegments(int skip) {
        this.skipSegments = skip;
    }

    public Color getColor() {
        return this.color;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    public void setOutlineColor(Color color) {
        this.outlineColor = color;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!this.m_9236_().m_5776_() && this.f_19797_ >= this.aliveTicks) {
            this.m_146870_();
        }
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    protected void m_7378_(CompoundTag nbt) {
        this.aliveTicks = nbt.m_128451_("aliveTicks");
        this.lightningLength = nbt.m_128457_("length");
        this.size = nbt.m_128457_("size");
    }

    @Override
    protected void m_7380_(CompoundTag nbt) {
        nbt.m_128405_("aliveTicks", this.aliveTicks);
        nbt.m_128350_("length", this.lightningLength);
        nbt.m_128350_("size", this.size);
    }
}
