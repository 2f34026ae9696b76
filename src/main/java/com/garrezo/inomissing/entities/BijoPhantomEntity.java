/*
 * Extends the clone mob with an arrow attack and gear copied from a remembered face. wear() fills
 * each equipment slot from that face with a drop chance of zero. The added ranged goal runs only
 * while the main-hand item is a projectile weapon, and it sets the aggressive flag when it starts
 * and clears it when it stops. The goal calls the ranged-attack method below, which builds, aims
 * and spawns an arrow. The server tick and vanish() only add glints on top of the clone behaviour.
 */
package com.garrezo.inomissing.entities;

import com.garrezo.inomissing.abilities.bijobijo.BijoHelper;
import com.garrezo.inomissing.abilities.bijobijo.PhantomizeAbility;
import com.garrezo.inomissing.abilities.manemane.ManeMemory;

import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.RangedAttackGoal;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.ProjectileWeaponItem;
import net.minecraft.world.level.Level;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;

/**
 * A phantom copy that wears the gear of a remembered face and shoots arrows
 * while it holds a projectile weapon, trailing glints as it goes.
 */
public class BijoPhantomEntity extends BakeCloneEntity implements RangedAttackMob {

    public BijoPhantomEntity(EntityType<? extends BijoPhantomEntity> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // Priority 2, speed 1.0, 30 ticks between shots, and an attack radius of 15 blocks.
        this.f_21345_.m_25352_(2, new RangedAttackGoal(this, 1.0, 30, 15) {
            @Override
            public boolean m_8036_() {
                // Checking the weapon in both the start and continue tests stops the goal as soon
                // as the held item changes.
                return BijoPhantomEntity.this.m_21205_().m_41720_() instanceof ProjectileWeaponItem && super.m_8036_();
            }

            @Override
            public boolean m_8045_() {
                return BijoPhantomEntity.this.m_21205_().m_41720_() instanceof ProjectileWeaponItem && super.m_8045_();
            }

            @Override
            public void m_8056_() {
                super.m_8056_();
                BijoPhantomEntity.this.m_21561_(true);
            }

            @Override
            public void m_8041_() {
                super.m_8041_();
                BijoPhantomEntity.this.m_21561_(false);
            }
        });
    }

    /**
     * Dresses the phantom in the gear of the remembered face; none of it drops.
     */
    public void wear(ManeMemory.Face face) {
        // Slots with no gear still get the returned stack, so each slot is overwritten.
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack stack = BijoHelper.gear(face, slot);
            if (!stack.m_41619_() && slot.m_20743_() == EquipmentSlot.Type.HAND) {
                // Held items lose their attribute modifiers.
                stack.m_41784_().m_128365_("AttributeModifiers", new ListTag());
            }
            this.m_8061_(slot, stack);
            this.m_21409_(slot, 0);
        }
    }

    @Override
    public void m_6504_(LivingEntity target, float pullProgress) {
        // The arrow is always built from a plain arrow item. A held bow can then replace it
        // through customArrow.
        AbstractArrow arrow = ProjectileUtil.m_37300_(this, new ItemStack(Items.f_42412_), pullProgress);
        if (this.m_21205_().m_41720_() instanceof BowItem bow) {
            arrow = bow.customArrow(arrow);
        }
        // Arrows shot by the phantom cannot be picked up.
        arrow.f_36705_ = AbstractArrow.Pickup.DISALLOWED;
        double dx = target.m_20185_() - this.m_20185_();
        // Aims at a third of the target's height above its feet.
        double dy = target.m_20227_(0.3333333333333333) - arrow.m_20186_();
        double dz = target.m_20189_() - this.m_20189_();
        // The upward lift grows with horizontal distance: at 10 blocks it adds 2. The inaccuracy
        // is 14 minus 4 times the difficulty id, so ids 0 to 3 give 14, 10, 6 and 2.
        arrow.m_6686_(dx, dy + Math.sqrt(dx * dx + dz * dz) * 0.2, dz, 1.6f,
                14 - this.m_9236_().m_46791_().m_19028_() * 4);
        // The pitch is 1 divided by a random value from 0.8 to 1.2.
        this.m_5496_(SoundEvents.f_12382_, 1.0f, 1.0f / (this.m_217043_().m_188501_() * 0.4f + 0.8f));
        this.m_9236_().m_7967_(arrow);
    }

    @Override
    protected AbilityCore<?> source() {
        return PhantomizeAbility.INSTANCE.get();
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!(this.m_9236_() instanceof ServerLevel level) || !this.m_6084_()) {
            return;
        }
        // The trail is emitted every eighth tick, and only on the server while the phantom is
        // alive.
        if (this.f_19797_ % 8 == 0) {
            BijoHelper.glints(level, this.m_20185_(), this.m_20186_() + this.m_20206_() / 2.0, this.m_20189_(),
                    this.m_20205_(), this.m_20206_(), 2);
        }
    }

    @Override
    protected void vanish(ServerLevel level) {
        BijoHelper.glints(level, this.m_20185_(), this.m_20186_() + this.m_20206_() / 2.0, this.m_20189_(),
                this.m_20205_(), this.m_20206_(), 14);
    }

}
