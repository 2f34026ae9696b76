/*
 * Runs one ability slot in two modes chosen through the alternate-mode component, which also
 * repaints the slot's name and icon whenever the mode changes. A use in Gold Splash mode takes the
 * gold, hurts and shoves targets, and starts its cooldown within one call. A use in the other mode
 * starts a timed hold instead: it spawns a tendril and keeps it until the continuous component
 * ends, and each tick checks the user's gold. The tendril field is the state shared between
 * starting and ending the hold, and goldHeld reports the cost only while that hold runs.
 */
package com.garrezo.inomissing.abilities.gorugoru;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.ParticleBursts;
import com.garrezo.akumalib.util.TechniqueSource;
import com.garrezo.akumalib.util.tooltip.ModeTooltips;
import com.garrezo.inomissing.entities.GoruTendrilEntity;
import com.garrezo.inomissing.entities.GoruWaveEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.SizeRule;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityTooltip;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AltModeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Gon L'ira di Dio, with two modes:
 * <ul>
 *   <li><b>Gon L'ira di Dio</b> — a golden tendril flung where the user looks, kept out while the
 *       ability runs and holding the gold meanwhile.</li>
 *   <li><b>Gold Splash</b> — a wave of gold thrown ahead that hurts and pushes back enemies in front
 *       of the user; the taken gold is dropped where the wave lands.</li>
 * </ul>
 * Ranges are scaled with the user's size via SizeRule.
 */
public class GonLiraDiDioAbility extends Ability implements GoruGold.Holder {

    /** The gold needed by either mode. */
    public static final int COST = 36;

    /**
     * Damage and cooldown of the tendril mode; the cooldown starts only when the hold ends.
     */
    private static final float DAMAGE = 26.0F;
    private static final float COOLDOWN = 280.0F;

    /** Gold Splash line reach (blocks). */
    public static final float SPLASH_REACH = 10.0F;
    /** Gold Splash side reach (blocks). */
    public static final float SPLASH_SIDE = 3.0F;
    /**
     * Gold Splash damage and cooldown; the cooldown starts as soon as the splash finishes.
     */
    private static final float SPLASH_DAMAGE = 14.0F;
    private static final float SPLASH_COOLDOWN = 320.0F;
    private static final int SPLASH_SHOW = 12;

    /**
     * The first description line describes the tendril and the second describes the splash, which
     * is why appendDescription maps LIRA to index 0 and SPLASH to index 1.
     */
    public static final RegistryObject<AbilityCore<GonLiraDiDioAbility>> INSTANCE = MissingRegistry.registerAbility("gon_lira_di_dio", "Gon L'ira di Dio", (id, name) -> {
        AbilityHelper.registerDescriptionText("inomissing", id,
                ImmutablePair.of("The user throws a huge golden tendril straight where they are looking, damaging and pushing away all the enemies on its way.", null),
                ImmutablePair.of("The user throws a wave of gold in front of them, damaging and pushing back all the enemies it falls on. The gold stays where the wave lands.", null));

        // Mobs use this through a close-melee goal that activates at distance 16.
        return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, GonLiraDiDioAbility::new)
                .setIcon(new ResourceLocation("inomissing", "textures/abilities/gon_lira_di_dio.png"))
                .setSourceHakiNature(SourceHakiNature.HARDENING)
                .setSourceType(SourceType.BLUNT)
                .addGoalWrapper((mob, ability) -> new OneShotGoals.CloseMelee<>(mob, ability).setActivationDistance(16))
                .build("inomissing");
    });

    /** The two modes of this ability, shown as alternating pages on its description card. */
    public enum Mode {
        /**
         * SPLASH is declared first and is the component's starting mode; LIRA has no English
         * title, so its key is built from its id.
         */
        SPLASH("gold_splash", "Gold Splash"),
        LIRA("gon_lira_di_dio", null);

        private final String id;
        private final Component title;

        Mode(String id, @Nullable String title) {
            this.id = id;
            // With a null title the key is "ability.inomissing." plus the id, for example
            // "ability.inomissing.gon_lira_di_dio"; otherwise the key returned by
            // registerAbilityName for the given name is used.
            this.title = Component.m_237115_(title == null ? "ability.inomissing." + id
                    : MissingRegistry.registerAbilityName(id, title));
        }

        Component title() { return title; }

        /**
         * For example, SPLASH gives textures/abilities/gold_splash.png.
         */
        ResourceLocation icon() {
            return new ResourceLocation("inomissing", "textures/abilities/" + id + ".png");
        }
    }

    private final AnimationComponent animationComponent = new AnimationComponent(this);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    /**
     * The change-mode callback repaints the slot on every switch and always returns true.
     */
    private final AltModeComponent<Mode> modeComponent = new AltModeComponent<Mode>(this, Mode.class, Mode.SPLASH)
            .addChangeModeEvent((entity, ability, mode) -> {
                this.show(mode);
                return true;
            });
    /**
     * Tick and end events drive the tendril hold; the splash never starts continuity.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
            .addTickEvent(this::onTick)
            .addEndEvent(this::onEnd);

    /**
     * Set only on the server when the hold starts, and cleared by onEnd.
     */
    @Nullable
    private GoruTendrilEntity tendril;

    public GonLiraDiDioAbility(AbilityCore<GonLiraDiDioAbility> core) {
        super(core);
        this.addComponents(this.animationComponent, this.dealDamageComponent, this.modeComponent, this.continuousComponent);

        // This single check requires COST gold before either mode can be used.
        this.addCanUseCheck(GoruGold.costing(COST));
        this.addUseEvent(this::onUseEvent);

        // Paints the slot to match the component's starting mode, since the change event fires
        // only on later switches.
        this.show(Mode.SPLASH);
    }

    /** Paints the currently selected mode onto this ability's own entry in the ability list. */
    private void show(Mode mode) {
        this.setDisplayName(mode.title());
        this.setDisplayIcon(mode.icon());
    }

    public void appendDescription(Player player, AbilityTooltip tooltip) {
        // Tooltip ranges are the unscaled constants, while the real reaches are scaled by SizeRule
        // at use time.
        ModeTooltips.pages(this, player, tooltip, this.modeComponent, Mode::title,
                mode -> ModeTooltips.text("inomissing", "gon_lira_di_dio", mode == Mode.LIRA ? 0 : 1),
                mode -> mode == Mode.LIRA
                        ? new AbilityDescriptionLine.IDescriptionLine[] {
                        CooldownComponent.getTooltip(COOLDOWN),
                        GoruGold.heldTooltip(COST),
                        DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                        RangeComponent.getTooltip(16.0F, RangeComponent.RangeType.LINE),
                        AkumaSourceTooltip.iconless()}
                        : new AbilityDescriptionLine.IDescriptionLine[] {
                        CooldownComponent.getTooltip(SPLASH_COOLDOWN),
                        GoruGold.thrownTooltip(COST),
                        DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(SPLASH_DAMAGE)),
                        RangeComponent.getTooltip(SPLASH_REACH, RangeComponent.RangeType.LINE),
                        AkumaSourceTooltip.iconless()});
    }

    @Override
    public int goldHeld() {
        // The full cost only while the tendril holds the gold out; a splash spends its gold up front.
        return this.continuousComponent.isContinuous() ? COST : 0;
    }

    /**
     * A second press during the hold does nothing; the hold ends by its own duration or by onTick.
     */
    private void onUseEvent(LivingEntity entity, IAbility ability) {
        if (this.continuousComponent.isContinuous()) {
            return;
        }

        // The splash returns here, so the continuity setup below is never reached in that mode.
        if (this.modeComponent.getCurrentMode() == Mode.SPLASH) {
            this.splash(entity);
            return;
        }

        // The animation and the hold use the same length of 22, so they run side by side.
        this.animationComponent.start(entity, MissingAnimations.GON_LIRA_DI_DIO, 22);
        this.continuousComponent.startContinuity(entity, 22.0F);

        // On the client no tendril is made, and tendril stays null, so onEnd has nothing to
        // discard there.
        if (entity.m_9236_() instanceof ServerLevel world) {
            // A base of 1.0 turns the size-scaled reach into a plain multiplier for the tendril.
            this.tendril = new GoruTendrilEntity(
                    MissingProjectiles.GORU_TENDRIL.get(), world, entity, this.getCore(), DAMAGE,
                    (float) SizeRule.reach(entity, this.getCore(), 1.0), GoruHelper.body(entity));
            world.m_7967_(this.tendril);

            world.m_5594_(null, entity.m_20183_(), SoundEvents.f_11780_, SoundSource.PLAYERS, 1.2F, 0.6F);
        }
    }

    /** Gold Splash: the taken gold is thrown ahead as a wave, hurting and pushing back what it hits. */
    public void splash(LivingEntity entity) {
        // Taking the gold, hitting targets and spawning the wave happen only server-side.
        if (!(entity.m_9236_() instanceof ServerLevel world)) {
            return;
        }

        // A negative result means the gold was not taken and the splash is aborted with no
        // cooldown; a result of zero passes, but nothing is dropped later.
        int gold = GoruGold.take(entity, COST);
        if (gold < 0) {
            return;
        }

        // Both reach and side width grow with the user's size; at base size they are 10 and 3
        // blocks.
        Vec3 dir = AkumaAim.facing(entity);
        double range = SizeRule.reach(entity, this.getCore(), SPLASH_REACH);
        double side = SizeRule.reach(entity, this.getCore(), SPLASH_SIDE);

        // Everything in the beam takes the slam (and is pushed along it).
        for (LivingEntity target : AkumaAim.ahead(entity, (float) range, (float) side, this.getCore())) {
            // Targets that may not be fought or that the user has no line of sight to are skipped.
            if (!AkumaAim.mayFight(entity, target, this.getCore()) || !entity.m_142582_(target)) {
                continue;
            }
            // The shove is applied only when hurtBurst reports the hit landed.
            if (AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, entity, target, AkumaAbilityHelper.scaledDamage(SPLASH_DAMAGE), TechniqueSource.of(entity, this.getCore()))) {
                AkumaMotion.shoveAlong(target, dir, 1.0, 0.3);
            }
        }

        // The look: gold tumbling along the whole line, one burst per block.
        Vec3 start = entity.m_20182_();
        // One burst per whole block from 1 up to range; a reach of 9.5 gives 9 bursts, spread half
        // the side width each way.
        for (double d = 1.0; d <= range; d += 1.0) {
            Vec3 point = start.m_82549_(dir.m_82490_(d));
            ParticleBursts.burst(world, MissingParticles.GORU_GOLD, point.f_82479_, point.f_82480_ + 0.6, point.f_82481_, 8, side * 0.5, 0.4, side * 0.5, 0.05);
        }

        // Drop the taken gold just short of the first solid block along the line of sight.
        if (gold > 0) {
            // The trace runs from the eyes to full reach along the facing and stops at block
            // colliders, ignoring fluids.
            Vec3 eye = entity.m_146892_();
            BlockHitResult ground = world.m_45547_(new ClipContext(eye, eye.m_82549_(dir.m_82490_(range)), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity));
            // The hit point is backed off 0.5 along the facing so the gold lands in front of the
            // struck face; with no hit it lands 0.5 short of full reach.
            GoruGold.drop(world, ground.m_82450_().m_82546_(dir.m_82490_(0.5)), gold, entity);
        }

        // The wave is scaled by reach over 10, so a base reach gives 1.0 and a doubled reach gives
        // 2.0.
        world.m_7967_(new GoruWaveEntity(MissingProjectiles.GORU_WAVE.get(), world, start, dir, (float) (range / 10.0)));

        this.animationComponent.start(entity, MissingAnimations.GORU_GOLD_SPLASH, 12);

        world.m_5594_(null, entity.m_20183_(), SoundEvents.f_11780_, SoundSource.PLAYERS, 1.6F, 0.9F);

        // Non-player users switch mode after each use, so mobs alternate between splash and
        // tendril.
        this.cooldownComponent.startCooldown(entity, SPLASH_COOLDOWN);
        if (!(entity instanceof Player)) {
            this.modeComponent.setNextInCycle(entity);
        }
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        // Gold checks run only server-side.
        if (entity.m_9236_().m_5776_()) {
            return;
        }

        // Running short of gold during the hold stops it early.
        if (GoruGold.lacking(entity)) {
            this.continuousComponent.stopContinuity(entity);
        }
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        // The field is cleared after discarding, so a later end does not touch a removed entity.
        if (this.tendril != null) {
            this.tendril.m_146870_();
            this.tendril = null;
        }

        this.animationComponent.stop(entity);

        // The tendril cooldown starts here, when the hold ends, whether it timed out or was cut
        // short.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
        if (!(entity instanceof Player)) {
            this.modeComponent.setNextInCycle(entity);
        }
    }
}
