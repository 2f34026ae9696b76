/*
 * Turns the user's forearm into a short-lived "ready" state in which each arm swing fires a
 * burning mochi fist. Use triggers the ContinuousComponent for READY ticks, and its start event
 * resets the fist counter. Swings reach onSwing through the SwingTriggerComponent. Non-player mobs
 * cannot swing, so the tick event fires for them on a timer instead. onSwing only shoots while
 * ready. It ends readiness after FISTS shots, and the end event then starts the cooldown.
 */
package com.garrezo.inomissing.abilities.mochimochi;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.HakiCost;
import com.garrezo.inomissing.entities.projectiles.MochiFistProjectile;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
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
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.SwingTriggerComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Yaki Mochi: continuous. While ready, every swing of the arm shoots a
 * burning mochi fist that hits every enemy in its way. Needs Armament Haki
 * hardening unlocked.
 */
public class YakiMochiAbility extends Ability {
    /**
     * Passed unscaled to MochiFistProjectile, while the tooltip shows
     * AkumaAbilityHelper.scaledDamage(DAMAGE).
     */
    private static final float DAMAGE = 18.0F;
    private static final float SPEED = 3.0F;
    private static final float COOLDOWN = 220.0F;
    /**
     * Haki drained per tick through HakiCost.perTick, which the constructor registers. The tooltip
     * shows the same amount.
     */
    private static final int HAKI = 1;
    /**
     * Length in ticks of the ready window that the use event passes to triggerContinuity.
     */
    private static final int READY = 100;
    /**
     * Shot limit per readying: the third shot ends the window early.
     */
    private static final int FISTS = 3;
    /**
     * Tick period of the timer that makes mobs fire.
     */
    private static final int NPC_EVERY = 15;

    /**
     * Label for the tooltip stat line that displays FISTS.
     */
    private static final Component STAT_FISTS = MissingRegistry.stat("mochi_yaki_fists", "Fists");

    /**
     * Registers "mochi_yaki". MochiHelper.afterHardening gates unlocking, and mobs get a
     * CloseMelee goal that activates within 20 blocks.
     */
    public static final RegistryObject<AbilityCore<YakiMochiAbility>> INSTANCE = MissingRegistry.registerAbility("mochi_yaki", "Yaki Mochi", (id, name) ->
            new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, YakiMochiAbility::new)
                    .addDescriptionLine(
                            AbilityHelper.registerDescriptionText("inomissing", id, Pair.of("The user readies their forearm. While it is ready every swing shoots a fist far away, so fast that it catches fire. It hits every enemy in its way and sets them on fire. Needs Armament Haki hardening unlocked", null)))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN),
                            HakiCost.tooltipPerTick(HAKI),
                            ContinuousComponent.getTooltip(READY),
                            DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                            (e, a) -> new AbilityStat.Builder(STAT_FISTS, FISTS).build().getStatDescription(),
                            AkumaSourceTooltip.iconless())
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/mochi_yaki.png"))
                    .setSourceType(SourceType.FIST, SourceType.PROJECTILE)
                    .setSourceHakiNature(SourceHakiNature.HARDENING)
                    .setUnlockCheck(MochiHelper.afterHardening())
                    // NPCs activate it against targets within 20 blocks.
                    .addGoalWrapper((mob, core) -> new OneShotGoals.CloseMelee<>(mob, core).setActivationDistance(20.0F))
                    .build("inomissing"));

    private final AnimationComponent animationComponent = new AnimationComponent(this);
    /**
     * The start event zeroes thrown, so each readying gets a fresh FISTS budget. The tick event
     * drives mob firing, and the end event starts the cooldown.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addStartEvent((e, a) -> this.thrown = 0)
            .addTickEvent(this::byItself)
            .addEndEvent((e, a) -> this.cooldownComponent.startCooldown(e, COOLDOWN));
    /**
     * Swings are routed into onSwing, which ignores any that arrive while the forearm is not
     * ready.
     */
    private final SwingTriggerComponent swingTriggerComponent = new SwingTriggerComponent(this)
            .addSwingEvent(0, this::onSwing);

    /** Fists fired since the forearm was readied (each swing shoots one). */
    private int thrown;

    /**
     * Mobs must also pass MochiHelper.hardenedForNpc before they can use the ability. The per-tick
     * haki drain is attached after the components are added.
     */
    public YakiMochiAbility(AbilityCore<YakiMochiAbility> core) {
        super(core);
        this.addCanUseCheck(MochiHelper::hardenedForNpc);
        this.addComponents(this.animationComponent, this.continuousComponent, this.swingTriggerComponent);
        HakiCost.perTick(this, HAKI);
        this.addUseEvent((e, a) -> this.continuousComponent.triggerContinuity(e, READY));
    }

    /**
     * Lets a non-player mob with a target fire a fist at it every NPC_EVERY ticks
     * while the forearm is ready.
     */
    private void byItself(LivingEntity entity, IAbility ability) {
        // Players fire by swinging, so the timer is skipped for them. A mob without a target also
        // gets no shot.
        if (entity instanceof Player || !(entity instanceof Mob mob) || mob.m_5448_() == null)
            return;
        // This fires when the continue time's remainder by 15 is 14, so on ticks 14, 29 and 44.
        // The third shot, on tick 44, hits the FISTS limit, well before READY (100) runs out.
        if ((int)this.continuousComponent.getContinueTime() % NPC_EVERY == NPC_EVERY - 1) {
            // The mob turns toward its target first because onSwing aims the fist from the
            // shooter's current rotation.
            mob.m_21391_(mob.m_5448_(), 360.0F, 360.0F);
            this.onSwing(entity, ability);
        }
    }

    private void onSwing(LivingEntity entity, IAbility ability) {
        // Swings outside the ready window, or on the client, do nothing and do not count toward
        // FISTS.
        if (!this.continuousComponent.isContinuous() || !(entity.m_9236_() instanceof ServerLevel level))
            return;

        MochiFistProjectile fist = new MochiFistProjectile(MissingProjectiles.MOCHI_FIST.get(), level, entity, this, DAMAGE, true);
        // The fist is aimed along the user's current rotation at SPEED.
        fist.m_37251_(entity, entity.m_146909_(), entity.m_146908_(), 0.0F, SPEED, 0.0F);
        level.m_7967_(fist);

        // The animation is stopped before it restarts so that every swing replays it from the
        // start, even while the previous one is still running.
        this.animationComponent.stop(entity);
        this.animationComponent.start(entity, MissingAnimations.YAKI_MOCHI, 10);
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11874_, SoundSource.PLAYERS, 1.4F, 0.7F);

        // The pre-increment counts the current shot. With FISTS at 3, shots 1 and 2 keep the
        // window open, and shot 3 stops continuity, which leads to the cooldown.
        if (++this.thrown >= FISTS)
            this.continuousComponent.stopContinuity(entity);
    }
}
