/*
 * Awakened Mochi ability that creates donuts at the user's position, then for TICKS ticks has
 * those donuts punch the closest valid enemy with a short-lived mochi arm. The use event calls
 * MochiHelper.donuts and starts the continuous component. The start event plays the animation, the
 * tick event does the punching, and the end event stops the animation and starts the cooldown. The
 * turn field rotates punches across every ring MochiHelper.rings finds, so several donuts share
 * the work.
 */
package com.garrezo.inomissing.abilities.mochimochi;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.TechniqueSource;
import com.garrezo.inomissing.entities.MochiDonutEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.MissingRegistry;

import java.util.Comparator;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

public class MochiGinchakuAbility extends Ability {

    /**
     * The cooldown is started from the end event, after the continuous phase finishes.
     */
    private static final float COOLDOWN = 500F;
    /**
     * Length of the punching phase in ticks.
     */
    private static final int TICKS = 60;
    /**
     * Punches land on continue times with remainder 1: 1, 4, 7 up to 58, which gives about 20
     * punch ticks in 60.
     */
    private static final int EVERY = 3;
    /**
     * Lifetime handed to MochiHelper.arm for each punching arm.
     */
    private static final int ARM_LIFE = 8;
    /**
     * The base damage passes through scaledDamage and then AkumaSize.damage, so the actual hit can
     * differ from 4.
     */
    private static final float DAMAGE = 4F;
    /**
     * The base search radius around a donut, scaled per user by AkumaSize.reach.
     */
    private static final double NEAR = 14D;
    private static final Component STAT_EACH = MissingRegistry.stat("mochi_ginchaku_each", "Damage per Punch");

    /**
     * The tooltip shows the unscaled DAMAGE and NEAR, and the ability can only be unlocked after
     * awakening.
     */
    public static final RegistryObject<AbilityCore<MochiGinchakuAbility>> INSTANCE = MissingRegistry.registerAbility("mochi_ginchaku", "Mochi Ginchaku", (name, displayName) -> {
        Component[] desc = AbilityHelper.registerDescriptionText("inomissing", name,
                Pair.of("Awakened. A donut of mochi swells over the user's shoulder and throws its giant arm again and again at the enemy nearest to it. Every ring of Muso Donuts does the same", null));
        return (new AbilityCore.Builder<>(name, displayName, AbilityCategory.DEVIL_FRUITS, MochiGinchakuAbility::new))
                .addDescriptionLine(desc)
                .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                        CooldownComponent.getTooltip(COOLDOWN),
                        ContinuousComponent.getTooltip(TICKS),
                        (entity, ability) -> (new AbilityStat.Builder(STAT_EACH, DAMAGE)).build().getStatDescription(),
                        RangeComponent.getTooltip((float) NEAR, RangeComponent.RangeType.AOE),
                        AkumaSourceTooltip.iconless())
                .setIcon(new ResourceLocation("inomissing", "textures/abilities/mochi_ginchaku.png"))
                .setSourceType(SourceType.FIST, SourceType.INDIRECT)
                .setSourceHakiNature(SourceHakiNature.HARDENING)
                .setUnlockCheck(MochiHelper.afterAwakening())
                .build("inomissing");
    });

    private final AnimationComponent animationComponent = new AnimationComponent(this);
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addStartEvent((entity, ability) -> this.animationComponent.start(entity, MissingAnimations.MOCHI_GINCHAKU, 64))
            .addTickEvent(this::onTick)
            .addEndEvent((entity, ability) -> {
                this.animationComponent.stop(entity);
                this.cooldownComponent.startCooldown(entity, COOLDOWN);
            });

    /** Rotates which donut throws next, so a cluster of rings shares the work. */
    private int turn;

    public MochiGinchakuAbility(AbilityCore<MochiGinchakuAbility> core) {
        super(core);
        addComponents(this.continuousComponent, this.animationComponent);
        addUseEvent(this::onUseEvent);
    }

    /**
     * A press while the phase is running is ignored, so it is never restarted partway through.
     */
    private void onUseEvent(LivingEntity entity, IAbility ability) {
        if (this.continuousComponent.isContinuous()) {
            return;
        }
        // On the client nothing is created and continuity is not started from here.
        if (!(entity.m_9236_() instanceof ServerLevel world)) {
            return;
        }

        // The donuts are requested before continuity starts, so ring lookups in later ticks have
        // something to find.
        MochiHelper.donuts(world, entity, entity.m_20182_(), 1, 68);
        this.continuousComponent.startContinuity(entity, TICKS);
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        if (!(entity.m_9236_() instanceof ServerLevel world)) {
            return;
        }
        // Most ticks return here. Only one tick in three goes on to punch.
        if ((int) this.continuousComponent.getContinueTime() % EVERY != 1) {
            return;
        }

        List<MochiDonutEntity> donuts = MochiHelper.rings(world, entity, entity.m_20182_());
        // With no rings nearby, nothing is thrown, but the phase keeps running until TICKS ends
        // it.
        if (donuts.isEmpty()) {
            return;
        }
        // Round robin over the current list: with three donuts, turn values 0, 1, 2, 3 pick
        // indices 0, 1, 2, 0. turn is not reset between uses.
        MochiDonutEntity donut = donuts.get(turn++ % donuts.size());
        double reach = AkumaSize.reach(entity, this, NEAR);

        // The enemy nearest to this particular donut, each ring working its own patch.
        LivingEntity target = world.m_6443_(LivingEntity.class, donut.m_20191_().m_82400_(reach), other ->
                        other != entity && other.m_6084_()
                                && (other instanceof Player || other instanceof Mob)
                                && other.m_20270_(donut) <= reach
                                && AkumaAim.mayFight(entity, other, INSTANCE.get())).stream()
                .min(Comparator.comparingDouble(other -> other.m_20280_(donut))).orElse(null);

        // The user swings on every punch tick, even when no target was found.
        entity.m_21011_(InteractionHand.MAIN_HAND, true);
        if (target != null) {
            // The arm is drawn from the chosen donut, not the user, so each ring strikes from its
            // own position.
            MochiHelper.arm(world, donut, target, target.m_20182_(), false, ARM_LIFE);
            AkumaAbilityHelper.hurtBurst(target, TechniqueSource.of(entity, INSTANCE.get()), AkumaSize.damage(entity, this, AkumaAbilityHelper.scaledDamage(DAMAGE)));
            // The sound plays at the donut, with a pitch between 0.5 and 0.7.
            world.m_5594_((Player) null, donut.m_20183_(), SoundEvents.f_12391_, SoundSource.PLAYERS, 1.6F, 0.5F + entity.m_217043_().m_188501_() * 0.2F);
        }
    }
}
