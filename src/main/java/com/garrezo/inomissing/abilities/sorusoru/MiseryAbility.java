/*
 * Fuses the user's equipped Fusing abilities into one spawned Misery entity as a continuous
 * ability. onStart writes a FUSED deadline into the user's persistent data, calls fuse on each
 * Fusing ability and spawns Misery. onTick stops continuity once she is gone, and onEnd calls
 * unfuse at her position so the fused abilities come back there before she is removed. fused() is
 * the shared state: HomieAbility reads it to tolerate its missing homie and calls split to end the
 * fusion from its own onEnd.
 */
package com.garrezo.inomissing.abilities.sorusoru;

import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.GreyedSlots;
import com.garrezo.akumalib.util.ParticleBursts;
import com.garrezo.inomissing.entities.SoulHomieEntity;
import com.garrezo.inomissing.entities.SoulMiseryEntity;
import com.garrezo.inomissing.init.MissingMobs;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ActiveBuffAbilityWrapperGoal;

/**
 * Misery: fuses the thundercloud, the sun and the soul sword into one giant for up to
 * {@link #TIME} ticks. Only usable while the three are out; it ends when she is gone or the
 * ability is used again, and the fused abilities then come back at her position.
 */
public class MiseryAbility extends Ability {
    private static final float COOLDOWN = 1200.0F;
    public static final float TIME = 1200.0F;
    /**
     * Key in the user's persistent data holding the time value until which the user counts as
     * fused; unfuse and clearFusion remove it.
     */
    private static final String FUSED = "inomissing.soru_fused";

    private static final Component STAT_BURN = MissingRegistry.stat("soru_misery_burn", "Burns Around Her");

    /**
     * Fails with the needs_all_three message unless allOut holds.
     */
    private static final ICanUseEvent ALL_OUT = (entity, ability) -> allOut(entity)
            ? Result.success()
            : Result.fail(Component.m_237115_("ability.inomissing.soru.needs_all_three"));

    public static final RegistryObject<AbilityCore<MiseryAbility>> INSTANCE = MissingRegistry
            .registerAbility("soru_misery", "Misery", (id, name) -> new AbilityCore.Builder(id, name, AbilityCategory.DEVIL_FRUITS, MiseryAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id, new Pair[] {
                            ImmutablePair.of("The user fuses the thundercloud, the sun and the sword into Misery, a giant of fire and lightning that runs down their enemies and burns everything around her, for up to 60 seconds. It only works with the three out and costs no soul, the three keep theirs inside her", null),
                            ImmutablePair.of("Using it again splits her and the three come back, as they do when the time is over. Using the ability of one of the three splits her too, that one stays in and the two others come back. If she is destroyed the three are destroyed too and their souls come back after 60 seconds", null) }))
                    .addAdvancedDescriptionLine(new AbilityDescriptionLine.IDescriptionLine[] { AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN),
                            ContinuousComponent.getTooltip(TIME),
                            (entity, ability) -> (new AbilityStat.Builder(STAT_BURN, 12.0F)
                                    .withUnit(Component.m_237113_(" / s"))).build().getStatDescription(),
                            (entity, ability) -> (new AbilityStat.Builder(HomieAbility.STAT_HEALTH, Math.round(SoulHomieEntity.health(entity, 100.0))))
                                    .build().getStatDescription(),
                            AkumaSourceTooltip.iconless() })
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/soru_misery.png"))
                    .addGoalWrapper(new AbilityCore.IAbilityGoalFactory[] { (mob, core) -> OneShotGoals.offGlobalCooldown(new ActiveBuffAbilityWrapperGoal(mob, core)) })
                    .build("inomissing"));

    private final ContinuousComponent continuousComponent = (ContinuousComponent) ((ContinuousComponent) (new ContinuousComponent(this, true)).addStartEvent(this::onStart)).addTickEvent(this::onTick).addEndEvent(this::onEnd);
    @Nullable
    private SoulMiseryEntity misery;

    public MiseryAbility(AbilityCore<MiseryAbility> core) {
        super(core);
        this.addComponents(new AbilityComponent[] { this.continuousComponent });
        // While running, use always passes so the ability can be stopped; only starting needs all
        // three out.
        ICanUseEvent usable = (entity, ability) -> this.continuousComponent.isContinuous() ? Result.success() : ALL_OUT.canUse(entity, ability);
        // The same check is handed to GreyedSlots.unless and to the use check, so both follow one
        // rule.
        GreyedSlots.unless(this, usable);
        this.addCanUseCheck(usable);
        // Continuity starts with TIME, 1200 ticks, as its limit.
        this.addUseEvent((entity, ability) -> this.continuousComponent.triggerContinuity(entity, TIME));
    }

    public static boolean allOut(LivingEntity entity) {
        // Fails while already fused, so a second fusion cannot start on top of a running one. It
        // then needs both homie abilities running and SoulSwordAbility.isOut.
        return !fused(entity) && HomieAbility.isOut(entity, ThundercloudAbility.INSTANCE.get()) && HomieAbility.isOut(entity, SunAbility.INSTANCE.get()) && SoulSwordAbility.isOut(entity);
    }

    public static boolean fused(LivingEntity entity) {
        // The mark counts only while the stored value lies ahead of the level's current time, the
        // same value onStart adds TIME to, so it lapses even if never removed.
        return entity.getPersistentData().m_128454_(FUSED) > entity.m_9236_().m_46467_();
    }

    private void onStart(LivingEntity entity, IAbility ability) {
        if (!(entity.m_9236_() instanceof ServerLevel level))
            return;

        // If no entity is created, nothing is fused or marked and misery stays null, so onTick
        // stops continuity on the next server tick.
        SoulMiseryEntity misery = MissingMobs.SOUL_MISERY.get().m_20615_(level);
        if (misery == null)
            return;

        // the fused mark outlasts the duration by 40 ticks
        entity.getPersistentData().m_128356_(FUSED, level.m_46467_() + (long) TIME + 40L);

        // The vector from m_20154_ has its y part set to 0 and is scaled by 3 * size without being
        // renormalised. For example, (0.6, 0.8, 0) at size 1.0 becomes (1.8, 0, 0), 1.8 blocks
        // ahead.
        Vec3 position = entity.m_20182_().m_82549_(entity.m_20154_().m_82542_(1.0D, 0.0D, 1.0D).m_82490_(3.0D * AkumaSize.size(entity)));
        // fuse runs after FUSED is written. That way HomieAbility.onTick, finding its homie null,
        // sees fused true and keeps running.
        forEach(entity, body -> body.fuse(entity));
        misery.summon(entity, position);
        if (entity.m_21214_() != null)
            misery.m_6710_(entity.m_21214_());

        level.m_7967_(misery);
        this.misery = misery;

        ParticleBursts.burst(level, MissingParticles.SORU, position.f_82479_, position.f_82480_ + 3.0D, position.f_82481_,
                80, 1.5D, 3.0D, 1.5D, 0.1D);
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12563_, SoundSource.PLAYERS, 1.5F, 1.2F);
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        if (entity.m_9236_().m_5776_())
            return;
        // A null or gone Misery ends continuity, and onEnd then brings the fused abilities back.
        if (this.misery == null || !this.misery.m_6084_())
            this.continuousComponent.stopContinuity(entity);
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        if (!entity.m_9236_().m_5776_() && this.misery != null) {
            // unfuse runs before Misery is removed, using her current position as the return point
            // and passing broken as false.
            unfuse(entity, this.misery.m_20182_(), false);
            if (this.misery.m_6084_())
                this.misery.vanish();
        }
        this.misery = null;
        // The 1200-tick cooldown starts whether or not she was found.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    public void stop(LivingEntity entity) {
        if (this.continuousComponent.isContinuous())
            this.continuousComponent.stopContinuity(entity);
    }

    /** Ends the fusion and lets every fused ability come back at the position, or break. */
    public static void unfuse(LivingEntity entity, Vec3 position, boolean broken) {
        // The mark is removed before the Fusing abilities are told. So when a body stops during
        // its unfuse and HomieAbility.onEnd checks fused, it sees false and does not call split
        // again; repeated calls return here.
        if (!fused(entity))
            return;
        entity.getPersistentData().m_128473_(FUSED);
        forEach(entity, body -> body.unfuse(entity, position, broken));
    }

    /**
     * Visits each equipped ability that implements Fusing, and does nothing without an ability
     * capability.
     */
    private static void forEach(LivingEntity entity, Consumer<Fusing> action) {
        AbilityCapability.get(entity).ifPresent(data -> {
            for (IAbility ability : data.getEquippedAbilities())
                if (ability instanceof Fusing body)
                    action.accept(body);
        });
    }

    /** Stops the equipped Misery ability, which splits the fusion. */
    static void split(LivingEntity entity) {
        // Does nothing without a capability. stop ends Misery only while running, and her onEnd
        // then unfuses the remaining abilities.
        AbilityCapability.get(entity).map(data -> (MiseryAbility) data.getEquippedAbility(INSTANCE.get())).ifPresent(ability -> ability.stop(entity));
    }

    /** Clears the fused mark without bringing anyone back. */
    static void clearFusion(LivingEntity entity) {
        // Unlike unfuse, no Fusing ability is called here, so no homie is placed back or ended.
        entity.getPersistentData().m_128473_(FUSED);
    }

    /** Abilities whose creation goes into Misery and comes back out of her. */
    interface Fusing {
        /**
         * Called from onStart after FUSED is written; HomieAbility removes its homie here.
         */
        void fuse(LivingEntity entity);

        /**
         * Called after FUSED has been cleared; position is where the ability's creation comes
         * back.
         */
        void unfuse(LivingEntity entity, Vec3 position, boolean broken);
    }
}
