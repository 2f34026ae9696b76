/*
 * Two-mode ability switched by an AltModeComponent. In Aloe mode one use damages up to three foes
 * from AroHelper.foesAround, gives each ARROW_FATE for 120 ticks and passes target and user to
 * AroEvents.fate, then sets a 440-tick cooldown. In U-Turn mode a use starts a 40-tick continuous
 * guard; each tick looks for a hostile projectile near the user, turns the first one found back
 * toward its living shooter and sets the spent flag, which stops the guard on the next tick.
 * Reusing the ability during a guard ends it early, each guard end sets the 280-tick cooldown, and
 * mode changes are refused while a guard runs.
 */
package com.garrezo.inomissing.abilities.aroaro;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.Shots;
import com.garrezo.akumalib.util.tooltip.ModeTooltips;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityTooltip;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AltModeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;

/**
 * Aloe: the <b>Aloe</b> mode taps up to three nearby foes and sets arrows on them, so for a while
 * their attacks hit the creature nearest their target. The <b>U-Turn</b> mode guards the user
 * briefly and sends the first hostile projectile back at its sender.
 */
public class AloeAbility extends Ability {

    /**
     * The ordinal selects each mode's description text and decides the icon rule below.
     */
    public enum Mode {
        ALOE("aloe"),
        U_TURN("u_turn");

        private final String id;

        Mode(String id) {
            this.id = id;
        }

        /**
         * Translation key built from the id, for example ability.inomissing.u_turn; used both as
         * the display name and as the tooltip page title.
         */
        Component title() {
            return Component.m_237115_("ability.inomissing." + id);
        }

        @Nullable
        ResourceLocation icon() {
            // ALOE, ordinal 0, yields null; any later mode gets a texture path built from its id,
            // for example textures/abilities/u_turn.png.
            return ordinal() == 0 ? null : new ResourceLocation("inomissing", "textures/abilities/" + id + ".png");
        }
    }

    /**
     * Only the first TARGETS entries of the foes list are tapped; any others are left alone.
     */
    public static final int TARGETS = 3;
    public static final float RADIUS = 8f;
    public static final float TAP_DAMAGE = 4.0f;
    /**
     * Ticks of ARROW_FATE on each tapped foe; the tooltip shows 120 / 20 = 6 seconds.
     */
    public static final int FATE_TICKS = 120;
    private static final float COOLDOWN = 440f;
    /**
     * Guard length in ticks (2 seconds); the guard ends sooner once it has turned a projectile.
     */
    public static final int TURN_TICKS = 40;
    private static final float TURN_COOLDOWN = 280f;
    /**
     * Base radius of the projectile search, scaled through AroHelper.reach in the same way as
     * RADIUS.
     */
    private static final double TURN_NEAR = 3.0;

    private static final Component STAT_TARGETS = MissingRegistry.stat("aro_aloe_targets", "Targets");
    private static final Component STAT_FATE = MissingRegistry.stat("aro_aloe_fate", "Arrow Fate (s)");
    private static final Component STAT_GUARD = MissingRegistry.stat("aro_uturn_guard", "Guard (s)");

    public static final RegistryObject<AbilityCore<AloeAbility>> INSTANCE = MissingRegistry.registerAbility(
            "aloe", "Aloe", (abilityId, registryName) -> new AbilityCore.Builder<>(abilityId, registryName,
                    AbilityCategory.DEVIL_FRUITS, AloeAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", abilityId,
                            Pair.of("The user taps the enemies around with strips and sets arrows on them. For a"
                                    + " while their attacks hit the creature nearest to their target instead, never"
                                    + " themselves.", null),
                            Pair.of("An arrow bent back on itself guards the user for a moment. The first attack"
                                    + " aimed at the user goes back to the one who sent it, as strong as it came.", null)))
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/aloe.png"))
                    .setSourceHakiNature(SourceHakiNature.SPECIAL)
                    .addGoalWrapper((mob, ability) -> OneShotGoals.offGlobalCooldown(new ProjectileAbilityWrapperGoal(mob, ability).setMaxDistance(RADIUS)))
                    .build("inomissing"));

    private final AnimationComponent animationComponent = new AnimationComponent(this);
    /**
     * Only U-Turn starts this component: the tick event deflects projectiles and the end event
     * sets the U-Turn cooldown.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addTickEvent(this::onGuardTick)
            .addEndEvent(this::onGuardEnd);
    private final AltModeComponent<Mode> modeComponent = new AltModeComponent<>(this, Mode.class, Mode.ALOE)
            .addChangeModeEvent((entity, ability, mode) -> {
                // Returning false refuses the switch, so the mode stays fixed while a guard is up.
                if (continuousComponent.isContinuous()) return false;
                this.setDisplayName(mode.title());
                this.setDisplayIcon(mode.icon());
                return true;
            });
    /**
     * True once the current guard has turned a projectile; cleared at each guard start and read by
     * guarding() and onGuardTick.
     */
    private boolean spent;

    public void appendDescription(Player player, AbilityTooltip tooltip) {
        // Builds one tooltip page per mode and picks its text by the mode ordinal; Aloe lists
        // cooldown, area, targets, 6-second fate and scaled tap damage, U-Turn its cooldown and
        // 2-second guard.
        ModeTooltips.pages(this, player, tooltip, modeComponent, Mode::title,
                mode -> ModeTooltips.text("inomissing", "aloe", new int[] {mode.ordinal()}),
                mode -> mode == Mode.ALOE
                        ? new AbilityDescriptionLine.IDescriptionLine[] {
                                CooldownComponent.getTooltip(COOLDOWN),
                                RangeComponent.getTooltip(RADIUS, RangeComponent.RangeType.AOE),
                                (p, a) -> new AbilityStat.Builder(STAT_TARGETS, TARGETS).build().getStatDescription(),
                                (p, a) -> new AbilityStat.Builder(STAT_FATE, FATE_TICKS / 20f).build().getStatDescription(),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(TAP_DAMAGE)),
                                AkumaSourceTooltip.iconless() }
                        : new AbilityDescriptionLine.IDescriptionLine[] {
                                CooldownComponent.getTooltip(TURN_COOLDOWN),
                                (p, a) -> new AbilityStat.Builder(STAT_GUARD, (float) TURN_TICKS / 20).build().getStatDescription() });
    }

    public AloeAbility(AbilityCore<AloeAbility> core) {
        super(core);
        this.addComponents(animationComponent, continuousComponent, modeComponent);
        this.addUseEvent(this::onUseEvent);
    }

    public boolean guarding() {
        // True only while a guard runs and has not yet been used, so each guard counts for one
        // projectile.
        return continuousComponent.isContinuous() && !spent;
    }

    public void spend(LivingEntity entity) {
        // Only sets the flag; the continuous component keeps running until the next onGuardTick
        // sees it and stops it.
        spent = true;
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // Reuse during a guard ends it early, and the end event still sets the U-Turn cooldown.
        if (continuousComponent.isContinuous()) {
            continuousComponent.stopContinuity(entity);
            return;
        }
        if (!(entity.m_9236_() instanceof ServerLevel level)) return;

        if (modeComponent.getCurrentMode() == Mode.U_TURN) {
            AroHelper.sound(level, entity.m_20182_(), SoundEvents.f_11674_, 0.8f, 1.6f);
            AroHelper.strips(level, AroHelper.middle(entity), 8, 0.4);
            // Cleared before the continuity starts, so a new guard can deflect again.
            this.spent = false;
            animationComponent.start(entity, MissingAnimations.ARO_STEER, 10);
            continuousComponent.startContinuity(entity, TURN_TICKS);
            return;
        }

        // foesAround results are used in the order it returns them, and only the first TARGETS of
        // them.
        double reach = AroHelper.reach(entity, INSTANCE.get(), RADIUS);
        List<LivingEntity> foes = AroHelper.foesAround(entity, INSTANCE.get(), entity.m_20182_(), reach);
        if (foes.isEmpty()) {
            // Nothing in reach: a short 10-tick cooldown instead of the full 440.
            cooldownComponent.startCooldown(entity, 10f);
            return;
        }
        // The strip trails start just below eye height.
        Vec3 origin = entity.m_146892_().m_82492_(0, 0.3, 0);
        for (LivingEntity target : foes.subList(0, Math.min(TARGETS, foes.size()))) {
            AroHelper.hurt(entity, INSTANCE.get(), target, TAP_DAMAGE);
            target.m_7292_(new MobEffectInstance(MissingEffects.ARROW_FATE.get(), FATE_TICKS, 0, false, false, true));
            AroEvents.fate(target, entity);
            Vec3 end = AroHelper.middle(target);
            // Six particle points from origin to target at fractions 1/6 through 6/6, the last one
            // landing on the target's middle.
            for (int i = 1; i <= 6; i++) {
                AroHelper.strips(level, origin.m_82549_(end.m_82546_(origin).m_82490_(i / 6.0)), 1, 0.05);
            }
        }
        AroHelper.swish(level, entity.m_20182_(), 1.4f);
        animationComponent.start(entity, MissingAnimations.ARO_CHOP, 8);
        // Set directly here, since Aloe mode never starts the continuous component and so never
        // reaches onGuardEnd.
        cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    private void onGuardTick(LivingEntity entity, IAbility ability) {
        if (!(entity.m_9236_() instanceof ServerLevel level)) return;
        // A guard that has already deflected stops here, one tick after the deflection.
        if (spent) {
            continuousComponent.stopContinuity(entity);
            return;
        }
        Vec3 center = AroHelper.middle(entity);
        double range = AroHelper.reach(entity, INSTANCE.get(), TURN_NEAR);
        // The box reaches range in each direction from the user's middle, so it is a cube and not
        // a sphere; with range 3 it is 6 blocks across.
        for (Projectile projectile : level.m_6443_(Projectile.class,
                new AABB(center, center).m_82400_(range),
                p -> Shots.hostile(entity, p))) {
            // the shooter, if it is still alive
            LivingEntity sender = projectile.m_19749_() instanceof LivingEntity l && l.m_6084_() ? l : null;
            // turnBack runs for any hostile projectile found; the aim at the shooter below happens
            // only when a living shooter is known.
            Shots.turnBack(projectile, entity);
            if (sender != null) {
                Vec3 toSender = AroHelper.middle(sender).m_82546_(projectile.m_20182_());
                // The length check skips aiming when the projectile already sits at the shooter's
                // middle.
                if (toSender.m_82556_() > 1.0E-4) {
                    // The new speed is the larger of 1.2 and the current speed: a shot at 0.8
                    // leaves at 1.2, one at 2.5 keeps 2.5.
                    projectile.m_20256_(toSender.m_82541_().m_82490_(Math.max(1.2, projectile.m_20184_().m_82553_())));
                    projectile.f_19864_ = true;
                }
            }
            AroHelper.strips(level, projectile.m_20182_(), 6, 0.2);
            AroHelper.swish(level, projectile.m_20182_(), 0.8f);
            spend(entity);
            // Returning inside the loop handles only the first projectile found, so one guard
            // turns back a single shot.
            return;
        }
    }

    private void onGuardEnd(LivingEntity entity, IAbility ability) {
        // Runs after a deflection, after reuse or at the 40-tick timeout, so each guard ends with
        // TURN_COOLDOWN.
        animationComponent.stop(entity);
        cooldownComponent.startCooldown(entity, TURN_COOLDOWN);
    }
}
