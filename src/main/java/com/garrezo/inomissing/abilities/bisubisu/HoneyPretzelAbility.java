/*
 * Runs a sword leap ability with two modes, Honey and Crash, which differ in damage, cooldown,
 * icon, name and animation, and Crash also sets off a harmless explosion at the tip. Starting the
 * continuity plays the mode's animation and sets the vertical speed to LEAP, and each server tick
 * while it runs spawns particles at the sword hand. The first target hit sends a single shock wave
 * centred on that target. If nothing was hit, the end of the continuity sends the wave just ahead
 * of the user instead. The waved field is shared by these steps: it is cleared at start and set by
 * the first wave, so each use makes at most one wave.
 */
package com.garrezo.inomissing.abilities.bisubisu;

import com.garrezo.akumalib.api.abilities.MoveAbility;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.GreyedSlots;
import com.garrezo.akumalib.util.SizeScale;
import com.garrezo.akumalib.util.TechniqueSource;
import com.garrezo.akumalib.util.tooltip.ModeTooltips;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityExplosion;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityTooltip;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AltModeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ExplosionComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.ItemsHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;

/**
 * Honey/Crash Pretzel (forme hybride épée). Un bond vers l'avant avec l'épée ;
 * à l'impact l'onde de choc touche la zone. En Crash Pretzel la pointe explose
 * et n'endommage pas les blocs.
 */
public class HoneyPretzelAbility extends MoveAbility {

    /**
     * HONEY is the default mode; ordinals 0 and 1 select the description page, matching the order
     * of the two entries registered in INSTANCE.
     */
    public enum Mode {HONEY, CRASH}

    // durée de maintien (animation et charge du bond).
    private static final int HOLD = 10;
    // élan vertical du bond.
    private static final double LEAP = 0.45;
    private static final double SPEED = 0.6;
    // rayon de l'onde de choc à l'impact.
    private static final float WAVE = 2.5F;
    /**
     * Raw damage per mode, passed through AkumaAbilityHelper.scaledDamage both in getDamage and in
     * the tooltip, so the displayed and dealt values agree.
     */
    private static final float HONEY_DAMAGE = 16.0F;
    private static final float CRASH_DAMAGE = 22.0F;
    /**
     * Cooldown per mode, read through cooldown(Mode) by the tooltip and by getDashCooldown, so
     * changing mode changes the cooldown of the next dash.
     */
    private static final float HONEY_COOLDOWN = 240.0F;
    private static final float CRASH_COOLDOWN = 400.0F;
    // rayon de l'explosion Crash Pretzel (endommage les blocs=false, endommage les entités=false).
    private static final float BLAST = 2.0F;

    private static final Component HONEY_NAME = Component.m_237115_(MissingRegistry.registerAbilityName("bisu.mode.honey_pretzel", "Honey Pretzel"));
    private static final Component CRASH_NAME = Component.m_237115_(MissingRegistry.registerAbilityName("bisu.mode.crash_pretzel", "Crash Pretzel"));
    private static final ResourceLocation HONEY_ICON = new ResourceLocation("inomissing", "textures/abilities/bisu_honey_pretzel.png");
    private static final ResourceLocation CRASH_ICON = new ResourceLocation("inomissing", "textures/abilities/bisu_crash_pretzel.png");

    private static final Component STAT_WAVE = MissingRegistry.stat("bisu_wave", "Shock Wave Radius");

    /**
     * The two description texts are registered Honey first, then Crash, in the same order as the
     * Mode ordinals used by appendDescription.
     */
    public static final RegistryObject<AbilityCore<HoneyPretzelAbility>> INSTANCE = MissingRegistry.registerAbility("bisu_honey_pretzel", "Honey Pretzel", (id, name) -> {
        AbilityHelper.registerDescriptionText("inomissing", id, new Pair[] {
                ImmutablePair.of("Honey Pretzel, the user leaps at the enemy and thrusts the sword they hold. "
                        + "The blow sends a shock wave that hits every enemy around.", null),
                ImmutablePair.of("Crash Pretzel, the same thrust, stronger, and the point of the sword explodes "
                        + "when it strikes. It does not break blocks.", null)});
        return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, HoneyPretzelAbility::new)
                .setIcon(HONEY_ICON)
                .setSourceHakiNature(SourceHakiNature.IMBUING)
                .setSourceType(SourceType.SLASH, SourceType.PHYSICAL)
                .addGoalWrapper(OneShotGoals.Dash::new)
                .build("inomissing");
    });

    public void appendDescription(Player player, AbilityTooltip tooltip) {
        // Builds one tooltip page per mode, each with that mode's name, text, cooldown, scaled
        // damage, the fixed WAVE radius and the source line.
        ModeTooltips.pages(this, player, tooltip, this.modeComponent,
                m -> m == Mode.HONEY ? HONEY_NAME : CRASH_NAME,
                m -> ModeTooltips.text("inomissing", "bisu_honey_pretzel", m.ordinal()),
                m -> new AbilityDescriptionLine.IDescriptionLine[] {
                        CooldownComponent.getTooltip(cooldown(m)),
                        DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(damage(m))),
                        (p, a) -> new AbilityStat.Builder(STAT_WAVE, WAVE).build().getStatDescription(),
                        AkumaSourceTooltip.iconless()});
    }

    private final AltModeComponent<Mode> modeComponent = new AltModeComponent<>(this, Mode.class, Mode.HONEY);
    private final ExplosionComponent explosionComponent = new ExplosionComponent(this);
    private final AnimationComponent animationComponent = new AnimationComponent(this);
    /**
     * Null until the current use has fired its wave, then the wave centre; it blocks a second wave
     * and stops the Crash glints.
     */
    private Vec3 waved;

    public HoneyPretzelAbility(AbilityCore<HoneyPretzelAbility> core) {
        super(core);
        this.addComponents(this.modeComponent, this.explosionComponent, this.animationComponent);
        // Passes without looking at the held item while the ability is already continuous, so only
        // the start of a use needs a sword in the main hand.
        Ability.ICanUseEvent armed = (player, ability) -> this.isContinuous() || ItemsHelper.isSword(player.m_21205_())
                ? Result.success()
                : Result.fail(Component.m_237115_("ability.inomissing.jackal.needs_sword"));
        this.addCanUseCheck(armed);
        // Slot grisé sans épée en main.
        GreyedSlots.unless(this, armed);
    }

    public Mode mode() {
        return this.modeComponent.getCurrentMode();
    }

    public void setMode(LivingEntity entity, Mode mode) {
        this.modeComponent.setMode(entity, mode);
    }

    public Component getDisplayName() {
        return this.mode() == Mode.HONEY ? HONEY_NAME : CRASH_NAME;
    }

    @Override
    public ResourceLocation getIcon(LivingEntity entity) {
        return this.mode() == Mode.HONEY ? HONEY_ICON : CRASH_ICON;
    }

    private static float damage(Mode mode) {
        return mode == Mode.HONEY ? HONEY_DAMAGE : CRASH_DAMAGE;
    }

    private static float cooldown(Mode mode) {
        return mode == Mode.HONEY ? HONEY_COOLDOWN : CRASH_COOLDOWN;
    }

    @Override
    protected void startContinuityEvent(LivingEntity entity, IAbility ability) {
        super.startContinuityEvent(entity, ability);
        // Cleared before anything else so the guard left over from the previous use cannot block
        // this use's wave.
        this.waved = null;
        this.animationComponent.start(entity,
                this.mode() == Mode.HONEY ? MissingAnimations.BISU_HONEY_PRETZEL
                        : MissingAnimations.BISU_CRASH_PRETZEL,
                HOLD);
        // Keeps the horizontal motion and replaces only the vertical part with LEAP (0.45).
        Vec3 v = entity.m_20184_();
        AbilityHelper.setDeltaMovement(entity, v.f_82479_, LEAP, v.f_82481_);
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 1.4F, 0.8F);
    }

    @Override
    protected void duringContinuity(LivingEntity entity, IAbility ability) {
        super.duringContinuity(entity, ability);
        // Particles and the wave logic are server-side only, and nothing happens once the
        // continuity has stopped.
        if (!(entity.m_9236_() instanceof ServerLevel level) || !this.isContinuous()) {
            return;
        }
        // The elapsed continue time is truncated to whole ticks, so the air rings appear on ticks
        // 2, 3 and 4 only.
        int tick = (int) this.continuousComponent.getContinueTime();
        float scale = SizeScale.get(entity);
        Vec3 view = Vec3.m_82498_(entity.m_146909_(), entity.m_146908_());
        // Adds the current velocity to the hand position so the particles sit where the blade will
        // be after this tick's movement.
        Vec3 blade = swordHand(entity).m_82549_(entity.m_20184_());

        // Anneaux d'air en début d'élan ; étincelles en Crash tant que l'onde n'est pas partie.
        if (tick >= 2 && tick <= 4) {
            BisuParticles.airRings(level, blade, view, scale);
        }
        if (this.mode() == Mode.CRASH && this.waved == null) {
            BisuParticles.glints(level, blade, view, 4, scale);
        }
    }

    /** Position de la main d'épée. */
    private static Vec3 swordHand(LivingEntity entity) {
        // Offsets sideways by rotating the yaw 90 degrees with zero pitch, 0.6 of the body width:
        // a body 0.6 wide and 1.8 tall gives 0.36 sideways at a height of 1.296.
        Vec3 side = Vec3.m_82498_(0.0F, entity.m_146908_() + 90.0F).m_82490_(entity.m_20205_() * 0.6);
        return entity.m_20182_().m_82520_(0.0, entity.m_20206_() * 0.72, 0.0).m_82549_(side);
    }

    /** L'impact sur une cible déclenche l'onde une fois (sinon elle part droit devant). */
    public void onTargetHit(LivingEntity entity, LivingEntity target, float damage, DamageSource source) {
        // Only the first hit of a use starts the wave, at the target's mid-height; later hits in
        // the same use do nothing here.
        if (this.waved == null) {
            this.wave(entity, target.m_20182_().m_82520_(0.0, target.m_20206_() * 0.5, 0.0));
        }
    }

    @Override
    protected void endContinuityEvent(LivingEntity entity, IAbility ability) {
        // Fallback when no target was hit and the user is alive. The wave goes 1.5 body widths
        // ahead horizontally (0.9 blocks for width 0.6) at half the user's height. It runs before
        // the parent end handler.
        if (this.waved == null && entity.m_6084_()) {
            Vec3 forward = Vec3.m_82498_(0.0F, entity.m_146908_());
            this.wave(entity, entity.m_20182_().m_82549_(forward.m_82490_(entity.m_20205_() * 1.5))
                    .m_82520_(0.0, entity.m_20206_() * 0.5, 0.0));
        }
        super.endContinuityEvent(entity, ability);
    }

    /** Onde de choc (une fois) ; Crash Pretzel explose la pointe (sans toucher ni blocs ni entités). */
    private void wave(LivingEntity entity, Vec3 center) {
        // Marked before the server check, so on the client the call still counts as the one wave
        // and returns without effects.
        this.waved = center;
        if (!(entity.m_9236_() instanceof ServerLevel level)) {
            return;
        }

        DamageSource source = this.getDamageSource(entity);
        float damage = this.getDamage();
        // Searches around the block that contains the centre with the unscaled WAVE radius; only
        // the particle radius below grows with the user's size.
        for (LivingEntity target : (List<LivingEntity>) (List) this.rangeComponent.getTargetsInArea(entity, BlockPos.m_274446_(center), WAVE)) {
            // A target is hurt only if the hit tracker accepts it and AkumaAim.mayFight allows it,
            // so some entities inside the radius can be skipped.
            if (this.hitTrackerComponent.canHit(target)
                    && AkumaAim.mayFight(entity, target, INSTANCE.get())) {
                AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, entity, target, damage, source);
            }
        }

        float scale = SizeScale.get(entity);
        BisuParticles.wave(level, center, WAVE * scale);
        level.m_6263_(null, center.f_82479_, center.f_82480_, center.f_82481_,
                SoundEvents.f_12316_, SoundSource.PLAYERS, 1.6F, 0.6F);

        // In Crash mode the explosion is built with radius BLAST and then run only for its sound,
        // flames and look, since owner, entity and block damage are all turned off.
        if (this.mode() == Mode.CRASH) {
            AbilityExplosion explosion = this.explosionComponent.createExplosion(entity, entity, center.f_82479_, center.f_82480_, center.f_82481_, BLAST);
            explosion.setDamageOwner(false);
            explosion.setDamageEntities(false);
            explosion.setDestroyBlocks(false);
            explosion.setExplosionSound(true);
            explosion.m_46061_();
            BisuParticles.flames(level, center, scale);
        }
    }

    /**
     * Every wave hit uses the TechniqueSource built from this user and this ability's core.
     */
    public DamageSource getDamageSource(LivingEntity entity) {
        return TechniqueSource.of(entity, this.getCore());
    }

    protected boolean strikesInPath() {
        // Une cible touchée dans l'élan déclenche l'onde.
        return true;
    }

    /**
     * Reads the mode current at call time: 240 for Honey, 400 for Crash.
     */
    public float getDashCooldown() {
        return cooldown(this.mode());
    }

    public float getDamage() {
        return AkumaAbilityHelper.scaledDamage(damage(this.mode()));
    }

    /**
     * Returns the Crash blast radius of 2.0, not the shock wave radius.
     */
    public float getRange() {
        return BLAST;
    }

    public double getSpeed() {
        return SPEED;
    }

    /**
     * The same HOLD value (10) is the animation length given at the start of the continuity.
     */
    public int getHoldTime() {
        return HOLD;
    }
}
