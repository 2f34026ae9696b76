/*
 * Static helpers shared by the Toge Toge no Mi abilities. hit gates damage on AkumaAim.mayFight
 * and then scales it before dealing it. Other helpers check targets and blocks: leather armor, two
 * cloth block tags, and whether a box overlaps cloth. tangle and isTangled apply and test the same
 * pair of effects. atKeyMoment wraps KeyMoments with a check that the holder still has the fruit.
 * play and hold coordinate this ability's animation with the animation components of the other
 * equipped abilities.
 */
package com.garrezo.inomissing.abilities.togetoge;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.TechniqueSource;
import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.KeyMoments;
import com.garrezo.inomissing.util.SizeRule;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterials;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.init.ModAbilityComponents;
import xyz.pixelatedw.mineminenomi.init.ModEffects;
import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

/**
 * Shared checks and helpers of the Toge Toge no Mi.
 */
public final class TogeHelper {

    /** How long a tangled body is held, in ticks. */
    public static final int TANGLED_TICKS = 40;

    public static final float WALL_HARDNESS = 3f;

    /**
     * Only static members are used, so the constructor is private and the class is never
     * instantiated.
     */
    private TogeHelper() {
    }

    /**
     * Hurts the target only if the caster may fight it.
     */
    public static boolean hit(LivingEntity caster, LivingEntity target, AbilityCore<?> source, float damage) {
        // A target the caster may not fight takes no damage, and false tells the caller nothing
        // landed.
        if (!AkumaAim.mayFight(caster, target, source)) {
            return false;
        }

        // Damage passes through scaledDamage first, then SizeRule.damage for this caster and
        // source, and hurtBurst's result is returned as the hit result.
        return AkumaAbilityHelper.hurtBurst(target, TechniqueSource.of(caster, source), SizeRule.damage(caster, source, AkumaAbilityHelper.scaledDamage(damage)));
    }

    /**
     * Whether the target wears any leather armor piece.
     */
    public static boolean wearsLeather(LivingEntity target) {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            // Only armor-type slots are checked, so held items never count; an empty slot's item
            // is not an ArmorItem and is skipped.
            if (slot.m_20743_() == EquipmentSlot.Type.ARMOR && target.m_6844_(slot).m_41720_() instanceof ArmorItem armor && armor.m_40401_() == ArmorMaterials.LEATHER) {
                return true;
            }
        }

        return false;
    }

    /**
     * Cloth blocks.
     */
    public static boolean isCloth(BlockState state) {
        // A block counts as cloth when it carries either of the two block tags.
        return state.m_204336_(BlockTags.f_13089_) || state.m_204336_(BlockTags.f_215838_);
    }

    public static boolean touchesCloth(Level level, AABB hitbox) {
        // Every block position overlapped by the box is visited until the first cloth match, so
        // the cost grows with the box volume.
        return BlockPos.m_121921_(hitbox).anyMatch(pos -> isCloth(level.m_8055_(pos)));
    }

    /**
     * Roots the target in place and binds its hands for a while.
     */
    public static void tangle(LivingEntity target) {
        // On the client nothing happens; effects, motion and sound are applied only on the server.
        if (!(target.m_9236_() instanceof ServerLevel level)) {
            return;
        }

        // Both effects last TANGLED_TICKS (40 ticks, 2 seconds) at amplifier 0, are not ambient,
        // show no particles and keep their icon; isTangled needs both.
        target.m_7292_(new MobEffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), TANGLED_TICKS, 0, false, false, true));
        target.m_7292_(new MobEffectInstance(ModEffects.NO_HANDS.get(), TANGLED_TICKS, 0, false, false, true));
        // Zeroing motion stops any current drift, and the flag on the next line marks the entity
        // so the change is sent to clients.
        target.m_20256_(Vec3.f_82478_);
        target.f_19864_ = true;
        // A null player means the sound is played for everyone nearby.
        level.m_5594_(null, target.m_20183_(), SoundEvents.f_12641_, SoundSource.PLAYERS, 1.2f, 0.7f);
    }

    public static boolean isTangled(LivingEntity entity) {
        // True only while both effects are present, so an entity rooted by another source alone
        // does not count.
        return entity.m_21023_(ModEffects.MOVEMENT_BLOCKED.get()) && entity.m_21023_(ModEffects.NO_HANDS.get());
    }

    /**
     * The strike lands only if Toge Toge no Mi is still the caster's to wield when the moment comes.
     */
    public static void atKeyMoment(LivingEntity entity, int tick, Runnable strike) {
        // An entity without the devil fruit capability counts as not holding the fruit, so the
        // strike is skipped.
        KeyMoments.at(entity, tick, holder -> DevilFruitCapability.get(holder).map(fruit -> fruit.hasDevilFruit(MissingItems.TOGE_TOGE_NO_MI)).orElse(false), strike);
    }

    /**
     * Plays the animation, ending whichever other animation of the equipped abilities still runs.
     */
    public static void play(LivingEntity entity, AnimationComponent component, AnimationId<?> animation, int duration) {
        // Others are stopped first, then this component is stopped so start always restarts from
        // the beginning even if it was already running.
        stopOthers(entity, component);
        component.stop(entity);
        component.start(entity, animation, duration);
    }

    /**
     * Starts a long-running animation, unless another equipped ability's animation is playing.
     */
    public static void hold(LivingEntity entity, AnimationComponent component, AnimationId<?> animation) {
        // Unlike play, this yields to a running animation of another ability instead of stopping
        // it; 72000 ticks is one hour at 20 ticks per second.
        if (!othersPlaying(entity, component)) {
            component.stop(entity);
            component.start(entity, animation, 72000);
        }
    }

    private static void stopOthers(LivingEntity entity, AnimationComponent component) {
        AbilityCapability.get(entity).ifPresent(data -> data.getEquippedAbilities().forEach(equipped -> {
            // Empty equipped slots are null and are skipped.
            if (equipped == null) {
                return;
            }

            // This component is excluded by identity, and only components still running are
            // stopped.
            equipped.getComponent(ModAbilityComponents.ANIMATION.get())
                    .filter(other -> other != component && !other.isStopped())
                    .ifPresent(other -> other.stop(entity));
        }));
    }

    private static boolean othersPlaying(LivingEntity entity, AnimationComponent component) {
        // An entity without the ability capability has no others playing.
        return AbilityCapability.get(entity)
                .map(data -> data.getEquippedAbilities().stream()
                        .anyMatch(equipped -> equipped != null && equipped.getComponent(ModAbilityComponents.ANIMATION.get())
                                .filter(other -> other != component && !other.isStopped())
                                .isPresent()))
                .orElse(false);
    }

    /**
     * A ring of spike particles rising from the ground around the center.
     */
    public static void groundSpikes(ServerLevel level, Vec3 center, double reach) {
        // The 24 spikes sit 15 degrees apart; the distance factor ((i*7)%5)/4 repeats every five
        // spikes. For i=0 that gives 0.35 of reach, for i=1 (7%5=2) 0.675, and for i=3 (21%5=1)
        // 0.5125.
        int spikes = 24;
        for (int i = 0; i < spikes; i++) {
            double angle = i * Math.PI * 2 / spikes;
            double distance = reach * (0.35 + 0.65 * ((i * 7) % 5) / 4.0);
            SimpleParticleData particle = new SimpleParticleData(MissingParticles.TOGE.get());
            particle.setMotion(0, 0.28, 0).setSize(1.4f).setLife(8);
            // Each spike is one particle with no spread, spawned 0.1 above the center height.
            level.m_8767_(particle, center.f_82479_ + Math.cos(angle) * distance, center.f_82480_ + 0.1, center.f_82481_ + Math.sin(angle) * distance, 1, 0, 0, 0, 0);
        }
    }
}
