/*
 * Runs a two-mode ability on the server: SHOT mode keeps a continuous volley going and spawns one
 * arrow projectile on each tick that is a multiple of EVERY, while STAKES mode spawns three stake
 * entities around a focus point and runs a short charge. Presses are ignored while either phase is
 * active, and mode changes are refused then too. Ending the volley starts COOLDOWN, while ending
 * the charge first either discards the stakes, if too few ticks ran, or plays a sound at the
 * focus, and then starts STAKE_COOLDOWN.
 */
package com.garrezo.inomissing.abilities.aroaro;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.tooltip.ModeTooltips;
import com.garrezo.inomissing.entities.AroStakeEntity;
import com.garrezo.inomissing.entities.projectiles.AroArrowProjectile;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.NpcTargets;
import com.garrezo.inomissing.util.OneShotGoals;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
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
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;

/**
 * Arrow Shot (SHOT mode) — the user fires a volley of arrows from the hand like a gun, one every
 * few ticks. STAKES mode — three stakes of arrows form in a triangle over the target (or over the
 * ground looked at), then fall and pin the enemies around them.
 */
public class ArrowShotAbility extends Ability {
    public static final int SHOTS = 6;
    public static final int EVERY = 4;
    /**
     * Volley length in ticks: 6 shots, one every 4 ticks, gives 24.
     */
    public static final int VOLLEY = SHOTS * EVERY;
    public static final float SHOT_DAMAGE = 5f;
    public static final float SHOT_RANGE = 40f;
    private static final float SHOT_SPEED = 2.5f;
    public static final int SHOT_LIFE = 16;
    private static final float COOLDOWN = 160f;
    public static final float STAKE_REACH = 24f;
    /**
     * Charge length in ticks for the stakes, shown as 10 / 20 = 0.5 seconds.
     */
    public static final int STAKE_CAST = 10;
    public static final float STAKE_DAMAGE = 12f;
    public static final float STAKE_RADIUS = 1.5f;
    public static final int PIN_TICKS = 60;
    /**
     * Base distance of each stake from the focus, scaled per user through AroHelper.reach.
     */
    private static final double STAKE_SPREAD = 1.0;
    private static final float STAKE_COOLDOWN = 280f;
    private static final Component STAT_CAST = MissingRegistry.stat("aro_cast", "Cast (s)");
    private static final Component STAT_ARROWS = MissingRegistry.stat("aro_shot_arrows", "Arrows");
    private static final Component STAT_STAKES = MissingRegistry.stat("aro_stakes_stakes", "Stakes");
    private static final Component STAT_PIN = MissingRegistry.stat("aro_stakes_pin", "Pinned (s)");

    /**
     * Mobs get a projectile-ability goal with a maximum distance of 20, wrapped by
     * OneShotGoals.offGlobalCooldown; the two description texts follow the SHOT, STAKES order of
     * Mode.
     */
    public static final RegistryObject<AbilityCore<ArrowShotAbility>> INSTANCE = MissingRegistry.registerAbility("arrow_shot", "Arrow Shot", (abilityId, abilityName) -> {
        Component[] desc = AbilityHelper.registerDescriptionText("inomissing", abilityId, 
            Pair.of("The user fires arrows from the hand one after the other like a gun. Each one goes through every body in its way.", null),
            Pair.of("Three stakes of arrows appear point down over the target, then fall and pin to the ground every enemy around them.", null));

        return new AbilityCore.Builder<ArrowShotAbility>(abilityId, abilityName, AbilityCategory.DEVIL_FRUITS, ArrowShotAbility::new)
            .addDescriptionLine(desc)
            .setIcon(new ResourceLocation("inomissing", "textures/abilities/arrow_shot.png"))
            .setSourceHakiNature(SourceHakiNature.SPECIAL)
            .addGoalWrapper((mob, core) -> OneShotGoals.offGlobalCooldown(new ProjectileAbilityWrapperGoal(mob, core).setMaxDistance(20.0F)))
            .build("inomissing");
    });

    private final AnimationComponent animationComponent;
    /**
     * Runs the SHOT volley; its end event starts COOLDOWN however the volley ended.
     */
    private final ContinuousComponent volleyComponent;
    /**
     * Runs the STAKES cast; each charge tick adds one to castTicks so onCast can tell a full cast
     * from one cut short.
     */
    private final ChargeComponent castComponent;
    /**
     * Charge ticks counted in the current cast, set back to 0 before each cast.
     */
    private int castTicks;
    /**
     * Stakes spawned by the current cast, kept so a cut-short cast can discard them; emptied at
     * each cast start and end.
     */
    private final List<AroStakeEntity> stakes;
    private final AltModeComponent<Mode> modeComponent;

    /**
     * Focus of the current cast, used for the sound in onCast and set back to null afterwards.
     */
    @Nullable
    private Vec3 spot;

    public ArrowShotAbility(AbilityCore<ArrowShotAbility> core) {
        super(core);
        this.animationComponent = new AnimationComponent(this);
        this.volleyComponent = new ContinuousComponent(this)
            .addTickEvent(this::onVolleyTick)
            .addEndEvent((entity, abl) -> this.cooldownComponent.startCooldown(entity, COOLDOWN));
        this.castComponent = new ChargeComponent(this, false)
            .addTickEvent((entity, abl) -> this.castTicks++)
            .addEndEvent(this::onCast);
        this.stakes = new ArrayList<>();
        this.modeComponent = new AltModeComponent<>(this, Mode.class, Mode.SHOT)
            .addChangeModeEvent((entity, abl, mode) -> {
                // Mode switches are refused mid-volley or mid-cast, so the running phase matches
                // the current mode.
                if (this.volleyComponent.isContinuous() || this.castComponent.isCharging()) {
                    return false;
                }
                this.setDisplayName(mode.title());
                this.setDisplayIcon(mode.icon());
                return true;
            });

        this.addComponents(this.animationComponent, this.volleyComponent, this.castComponent, this.modeComponent);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // Presses while a volley or cast runs do nothing here.
        if (this.volleyComponent.isContinuous() || this.castComponent.isCharging()) {
            return;
        }
        if (!(entity.m_9236_() instanceof ServerLevel world)) {
            return;
        }

        if (this.modeComponent.getCurrentMode() == Mode.SHOT) {
            this.animationComponent.start(entity, MissingAnimations.ARO_CHOP, 8);
            // VOLLEY sets how many ticks onVolleyTick runs, and so how many arrows leave.
            this.volleyComponent.startContinuity(entity, (float) VOLLEY);
            return;
        }

        // STAKES: aim at a target the user may fight if one is in reach, otherwise at the spot looked at.
        float reach = AkumaTargeting.sizedRange(entity, STAKE_REACH);
        // Only a living entity in sight that mayFight accepts is taken as target; reach is
        // STAKE_REACH scaled for the user.
        LivingEntity target = NpcTargets.inSight(entity, reach,
            victim -> AkumaAim.mayFight(entity, victim, INSTANCE.get()));
        // With no target, the focus is the ground under the aim point at the same reach.
        Vec3 focus = target != null ? target.m_20182_() : AkumaAim.groundUnder(entity, AkumaTargeting.aimPoint(entity, reach), 6);

        this.spot = focus;
        // Resetting the counter and list here keeps leftovers from a prior cast out of onCast.
        this.castTicks = 0;
        this.stakes.clear();

        double spread = AroHelper.reach(entity, INSTANCE.get(), STAKE_SPREAD);
        for (int index = 0; index < 3; index++) {
            // Stakes sit 120 degrees apart starting at the user's yaw, offset by (-sin, 0, cos) of
            // the angle. With yaw 0 and spread 1 they land at focus plus (0, 0, 1), (-0.866, 0,
            // -0.5) and (0.866, 0, -0.5), each turned to its own angle.
            double angle = Math.toRadians(entity.m_146908_() + 120.0 * index);
            Vec3 at = focus.m_82520_(-Math.sin(angle) * spread, 0, Math.cos(angle) * spread);
            var stake = new AroStakeEntity(MissingProjectiles.ARO_STAKE.get(), world, entity, at,
                entity.m_146908_() + 120f * index, STAKE_CAST);
            world.m_7967_(stake);
            this.stakes.add(stake);
        }

        AroHelper.swish(world, focus, 0.7F);
        this.animationComponent.start(entity, MissingAnimations.ARO_STEER, STAKE_CAST);
        // The charge lasts STAKE_CAST ticks, and its end runs onCast.
        this.castComponent.startCharging(entity, (float) STAKE_CAST);
    }

    private void onVolleyTick(LivingEntity entity, IAbility ability) {
        // Arrows spawn only server-side and only when the whole-tick part of the elapsed time is a
        // multiple of EVERY; if the count runs 0 to 23 that fires at 0, 4, 8, 12, 16 and 20, six
        // arrows, matching SHOTS.
        if (!(entity.m_9236_() instanceof ServerLevel world) || (int) this.volleyComponent.getContinueTime() % EVERY != 0) {
            return;
        }

        var arrow = new AroArrowProjectile(MissingProjectiles.ARO_ARROW.get(), world, entity, this);
        // Launched along the user's pitch and yaw at SHOT_SPEED with an inaccuracy of 1.0.
        arrow.m_37251_(entity, entity.m_146909_(), entity.m_146908_(), 0.0F, SHOT_SPEED, 1.0F);
        world.m_7967_(arrow);
        // Swish pitch varies from 1.6 up to just under 1.8, from a random float in [0, 1).
        AroHelper.swish(world, entity.m_20182_(), 1.6F + entity.m_217043_().m_188501_() * 0.2F);
        // The strips effect is placed 0.8 along the look direction from the eyes and 0.3 lower.
        AroHelper.strips(world, entity.m_146892_().m_82549_(entity.m_20154_().m_82490_(0.8)).m_82492_(0, 0.3, 0), 2, 0.05);
    }

    private void onCast(LivingEntity entity, IAbility ability) {
        // A cast that counted fewer than STAKE_CAST - 1 = 9 ticks ends as cut short, while 9 or
        // more counts as complete.
        if (this.castTicks < STAKE_CAST - 1) {
            // Cast stopped early: discard the stakes.
            this.stakes.forEach(AroStakeEntity::m_146870_);
        } else if (entity.m_9236_() instanceof ServerLevel world && this.spot != null) {
            AroHelper.sound(world, this.spot, SoundEvents.f_11687_, 1.0F, 0.6F);
        }
        this.stakes.clear();
        this.spot = null;
        // The cooldown starts whether the cast completed or not.
        this.cooldownComponent.startCooldown(entity, STAKE_COOLDOWN);
    }

    /**
     * Tick stats show as seconds, STAKE_CAST 10 as 0.5 and PIN_TICKS 60 as 3; damage goes through
     * scaledDamage first.
     */
    public void appendDescription(Player player, AbilityTooltip tooltip) {
        ModeTooltips.pages(this, player, tooltip, this.modeComponent,
            Mode::title,
            mode -> ModeTooltips.text("inomissing", "arrow_shot", mode.ordinal()),
            mode -> mode == Mode.SHOT
                ? new AbilityDescriptionLine.IDescriptionLine[] {
                    CooldownComponent.getTooltip(COOLDOWN),
                    RangeComponent.getTooltip(SHOT_RANGE, RangeComponent.RangeType.LINE),
                    (e, a) -> new AbilityStat.Builder(STAT_ARROWS, SHOTS).build().getStatDescription(),
                    DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(SHOT_DAMAGE)),
                    AkumaSourceTooltip.iconless()
                }
                : new AbilityDescriptionLine.IDescriptionLine[] {
                    CooldownComponent.getTooltip(STAKE_COOLDOWN),
                    (e, a) -> new AbilityStat.Builder(STAT_CAST, STAKE_CAST / 20f).build().getStatDescription(),
                    RangeComponent.getTooltip(STAKE_REACH, RangeComponent.RangeType.LINE),
                    (e, a) -> new AbilityStat.Builder(STAT_STAKES, 3).build().getStatDescription(),
                    (e, a) -> new AbilityStat.Builder(STAT_PIN, PIN_TICKS / 20f).build().getStatDescription(),
                    DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(STAKE_DAMAGE)),
                    AkumaSourceTooltip.iconless()
                });
    }

    public enum Mode {
        SHOT("arrow_shot"),
        STAKES("stakes");

        private final String id;

        private Mode(String id) {
            this.id = id;
        }

        Component title() {
            return Component.m_237115_("ability.inomissing." + this.id);
        }

        @Nullable
        ResourceLocation icon() {
            // SHOT, the first constant, gets a null icon, while STAKES uses
            // textures/abilities/stakes.png.
            return this.ordinal() == 0 ? null : new ResourceLocation("inomissing", "textures/abilities/" + this.id + ".png");
        }
    }
}
