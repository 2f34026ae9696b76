package com.garrezo.inomissing.entities.projectiles;

import com.garrezo.inomissing.abilities.mushimushicaterpillar.CaterpillarSilk;

import net.minecraft.core.BlockPos;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

/**
 * Silk spit projectile. Gravity arcs its flight. A struck body is hit and slowed; striking a block
 * leaves a web pad ({@link CaterpillarSilk#web}) on the struck face.
 */
public class SilkSpitProjectile extends RealDamageProjectile {
    private static final int MAX_LIFE = 12;
    private static final float GRAVITY = 0.01F;

    /** How long the web pad lasts, in ticks. */
    private int silkTicks = 100;

    public SilkSpitProjectile(EntityType<? extends SilkSpitProjectile> type, Level level) {
        super(type, level);
    }

    public SilkSpitProjectile(EntityType<? extends SilkSpitProjectile> type, Level level, LivingEntity owner, IAbility ability,
            float damage, int silkTicks) {
        super(type, level, owner, ability, damage);
        this.silkTicks = silkTicks;
        // The damage passed to the parent is set back to zero here, so the hit deals only what
        // strike applies.
        this.setDamage(0.0F);
        this.setMaxLife(MAX_LIFE);
        this.setGravity(GRAVITY);

        // a body the silk lands on: strike + slow
        this.addEntityHitEvent(100, result -> {
            LivingEntity caster = this.getOwner();
            LivingEntity hit = firstBody(result);
            if (hit != null) {
                this.strike(caster, hit);
                // Applies an 80-tick effect at amplifier 1 to the struck body, credited to the
                // caster.
                hit.m_147207_(new MobEffectInstance(MobEffects.f_19597_, 80, 1), caster);
                CaterpillarSilk.slowed(hit); // caught in silk
                // The spit is removed only when a living body was found; otherwise it keeps
                // flying.
                this.m_146870_();
            }
        });

        // anything else: anchor a web pad on the struck face for the ability's duration
        this.addBlockHitEvent(100, result -> {
            LivingEntity spinner = this.getOwner();
            // The web is placed only on the logical server and only while the owner is known.
            if (spinner != null && !this.m_9236_().m_5776_()) {
                // The anchor is the struck block, stepped one block out along
                // the struck face, so the pad sits in front of the face, not inside the block.
                BlockPos anchor = result.m_82425_().m_121945_(result.m_82434_());
                CaterpillarSilk.web(spinner, anchor, this.silkTicks);
            }
            // Removed on any block hit, whether or not a web was placed.
            this.m_146870_();
        });
    }
}
