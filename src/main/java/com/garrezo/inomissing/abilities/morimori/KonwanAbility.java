/*
 * Konwan is a toggled buff that grows root arms and, while it runs, follows each of the user's own
 * close-range strikes with a delayed root blow that causes bleeding. A first use starts the
 * root-arms morph and a continuity of TICKS, unless the user is already in a golem form, and shows
 * bark particles and a sound. A second use while it runs stops the continuity. The static hasArms
 * and follow are called by MoriEvents: hasArms gates the follow-up, and follow schedules the blow
 * LAG ticks later. The end event onEnd removes only the root-arms morph and then starts the
 * cooldown.
 */
package com.garrezo.inomissing.abilities.morimori;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTickQueue;
import com.garrezo.akumalib.util.ParticleBursts;
import com.garrezo.akumalib.util.TechniqueSource;
import com.garrezo.akumalib.util.Techniques;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.SizeRule;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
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
import xyz.pixelatedw.mineminenomi.api.abilities.components.MorphComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ActiveBuffAbilityWrapperGoal;

/**
 * Konwan: two sharp root arms grow from the user's back. While active, every one
 * of the user's own close-range strikes is followed by a root arm blow that makes
 * the target bleed.
 */
public class KonwanAbility extends Ability {

    /**
     * Run length in ticks; MoriHelper.duration divides by 20, so the tooltip shows 600 as 30 s.
     */
    private static final int TICKS = 600;
    /**
     * Used both for the tooltip and in onEnd, so the cooldown only starts when the continuity
     * ends.
     */
    private static final float COOLDOWN = 400.0F;
    /** base damage of each root arm blow */
    private static final float DAMAGE = 8.0F;
    /**
     * Bleed length in ticks, shown in the tooltip as 60 / 20.0 = 3 s.
     */
    private static final int BLEED_TICKS = 60;
    /** ticks between the user's own strike and the root arm blow */
    private static final int LAG = 3;

    /**
     * Tooltip labels for the two stat lines built in the core below.
     */
    private static final Component STAT_EACH = MissingRegistry.stat("mori_konwan_each", "Root Arm Blow");
    private static final Component STAT_BLEED = MissingRegistry.stat("mori_bleeding", "Bleeding");

    /**
     * hasArms and follow both resolve this core through INSTANCE.get(), so it must be registered
     * before either is called.
     */
    public static final RegistryObject<AbilityCore<KonwanAbility>> INSTANCE = MissingRegistry.registerAbility(
        "konwan",
        "Konwan",
        (entry, name) -> {
            Component[] dsc = AbilityHelper.registerDescriptionText("inomissing", entry,
                ImmutablePair.of("Two arms of sharp roots grow out of the user's back. While active, each of their own hits in close combat is followed by a hit of a root arm that makes the enemy bleed.", null));
            return new AbilityCore.Builder<KonwanAbility>(entry, name, AbilityCategory.DEVIL_FRUITS, KonwanAbility::new)
                .addDescriptionLine(dsc)
                .addAdvancedDescriptionLine(
                    AbilityDescriptionLine.NEW_LINE,
                    CooldownComponent.getTooltip(COOLDOWN),
                    MoriHelper.duration(TICKS),
                    (e, a) -> new AbilityStat.Builder(STAT_EACH, DAMAGE).build().getStatDescription(),
                    (e, a) -> new AbilityStat.Builder(STAT_BLEED, BLEED_TICKS / 20.0F)
                        .withUnit(Component.m_237113_("s")).build().getStatDescription(),
                    AkumaSourceTooltip.iconless())
                .setIcon(new ResourceLocation("inomissing", "textures/abilities/konwan.png"))
                .setSourceType(SourceType.PHYSICAL)
                .setSourceHakiNature(SourceHakiNature.HARDENING)
                .addGoalWrapper(ActiveBuffAbilityWrapperGoal::new)
                .build("inomissing");
        });

    /**
     * The morph component tracks whether this ability started a morph, which onEnd checks before
     * stopping one.
     */
    private final MorphComponent morphComponent = new MorphComponent(this);
    /**
     * onEnd runs when continuity ends, and it both removes the morph and starts the cooldown.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
        .addEndEvent(this::onEnd);

    public KonwanAbility(AbilityCore<KonwanAbility> core) {
        super(core);
        this.addComponents(new AbilityComponent[]{this.morphComponent, this.continuousComponent});
        // notAsSapling passes any ability whose isContinuous() is true, so a sapling can still
        // toggle a running Konwan off but cannot start it.
        this.addCanUseCheck(MoriHelper::notAsSapling);
        this.addUseEvent((entity, ability) -> {
            // A use while running acts as the off switch and skips all the start-up steps below.
            if (continuousComponent.isContinuous()) {
                continuousComponent.stopContinuity(entity);
                return;
            }
            // a golem form keeps its own morph; otherwise the root arms are sprouted
            if (MoriHelper.golem(entity) == null) {
                morphComponent.startMorph(entity, MissingMorphs.MORI_ROOT_ARMS.get());
            }
            // Continuity starts even when the golem path skipped the morph, so the follow-up blows
            // also work in golem form.
            continuousComponent.startContinuity(entity, TICKS);

            // Effects are spawned only on a server level; the particle burst sits at 70% of the
            // user's height.
            if (entity.m_9236_() instanceof ServerLevel level) {
                ParticleBursts.burst(level, MissingParticles.MORI_BARK,
                    entity.m_20185_(), entity.m_20186_() + entity.m_20206_() * 0.7, entity.m_20189_(),
                    16, 0.3, 0.3, 0.3, 0.05);
                level.m_5594_(null, entity.m_20183_(), SoundEvents.f_144209_,
                    SoundSource.PLAYERS, 1.4F, 0.6F);
            }
        });
    }

    /**
     * MoriEvents checks this before calling follow, so the blows only happen while the technique
     * is running.
     */
    public static boolean hasArms(LivingEntity entity)
    {
        return Techniques.isRunning(entity, INSTANCE.get());
    }

    /** Queued so the user's own strike lands first. Called from
     *  MoriEvents.onMoriOwnBlowLanded. */
    public static void follow(LivingEntity user, LivingEntity target)
    {
        // The server level is captured now because the queued lambda below needs it to spawn
        // particles and play the sound.
        if (!(user.m_9236_() instanceof ServerLevel level)) return;
        // Damage is scaled when the blow is queued, not when it lands LAG ticks later.
        float damage = AkumaAbilityHelper.scaledDamage(DAMAGE);
        // The delay lets the user's own strike resolve first, so both entities and the fight
        // permission are checked again inside the lambda.
        AkumaTickQueue.runIn(LAG, () -> {
            if (!user.m_6084_() || !target.m_6084_()) return;
            if (!AkumaAim.mayFight(user, target, INSTANCE.get())) return;
            // the bleed only applies if the blow actually lands
            if (AkumaAbilityHelper.hurtBurst(target,
                    TechniqueSource.of(user, INSTANCE.get()),
                    SizeRule.damage(user, INSTANCE.get(), damage))) {
                MoriHelper.bleed(target, BLEED_TICKS, user);
                ParticleBursts.burst(level, MissingParticles.MORI_BARK,
                    target.m_20185_(), target.m_20186_() + target.m_20206_() * 0.6, target.m_20189_(),
                    6, 0.2, 0.2, 0.2, 0.05);
                level.m_5594_(null, target.m_20183_(), SoundEvents.f_12634_,
                    SoundSource.PLAYERS, 1.0F, 0.8F);
            }
        });
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        // Both checks are needed because a golem form skips startMorph, and stopping there would
        // remove the golem morph instead of root arms.
        if (this.morphComponent.isMorphed() && MissingMorphs.MORI_ROOT_ARMS.get().isActive(entity)) {
            this.morphComponent.stopMorph(entity);
        }
        // The cooldown always starts here, whether the continuity was ended by a second use or by
        // running out.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
