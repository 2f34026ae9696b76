/*
 * Runs the alpaca's two-mode area attack on top of the WindUpStrikeAbility hooks: inForm, length,
 * strikeAt, onStart, windUp and strike are overridden here, and the superclass decides when each
 * is called. The mode picked in modeComponent is copied into pronking at onStart, and windUp,
 * strikeAt, afterLanding and strike read that copy, so switching mode mid-use does not change a
 * running use. Stomp needs no extra wind-up condition, while pronk waits, launches, flies and
 * lands before windUp reports ready. strike spawns the dust, plays the sounds and hurts and shoves
 * every enemy within RADIUS, and for pronk the tick event then ends the use LAND_TICKS after the
 * strike.
 */
package com.garrezo.inomissing.abilities.ushiushialpaca;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.ParticleBursts;
import com.garrezo.akumalib.util.tooltip.ModeTooltips;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.WindUpStrikeAbility;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityTooltip;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AltModeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityUseConditions;
import xyz.pixelatedw.mineminenomi.api.util.Result;

/**
 * Guard Stomp: rear up and stomp, hurting and throwing the enemies around.
 * Pronk: leap high, and where the user lands the enemies around are hurt and
 * thrown. Wind up → the hit (stomp) / the landing (pronk). Alpaca only.
 */
public class GuardStompAbility extends WindUpStrikeAbility {
    /**
     * Stomp damage; strike passes it through AkumaAbilityHelper.scaledDamage, and the tooltip
     * shows the same scaled value.
     */
    public static final float DAMAGE = 12.0f;
    /**
     * Pronk damage, chosen in strike and in the tooltip when the mode is PRONK.
     */
    public static final float PRONK_DAMAGE = 10.0f;
    /** Radius around you (stomp) / around the landing point (pronk), in blocks. */
    public static final double RADIUS = 3;
    /**
     * Passed to the superclass constructor and shown in the tooltip for both modes.
     */
    private static final float COOLDOWN = 240;
    /** Stomp: its length and the tick it hits on. */
    public static final int STOMP_TICKS = 14, STOMP_AT = 8;
    /** Pronk only: tick the leap launches on. */
    public static final int LAUNCH_AT = 4;
    /** Pronk only: the longest it may last — it ends after landing. */
    public static final int PRONK_MAX = 60;
    /** Pronk only: ticks it keeps going after the landing. */
    public static final int LAND_TICKS = 6;
    /** Pronk only: upward and forward speed of the leap. */
    private static final double LEAP_UP = 1.2, LEAP_AHEAD = 0.3;
    /**
     * Not read anywhere in this class.
     */
    private static final int STUCK_UNDER = 10;
    /**
     * Label for the radius line that every mode's tooltip page shows.
     */
    private static final Component STAT_RADIUS =
            MissingRegistry.stat("guard_stomp_radius", "Stomp Radius");

    /**
     * Registers the ability with one description text per Mode, in Mode order, since the tooltip
     * picks its text by mode.ordinal(). Mobs get a close-melee goal that activates within 4 blocks
     * and is wrapped by OneShotGoals.offGlobalCooldown.
     */
    public static final RegistryObject<AbilityCore<GuardStompAbility>> INSTANCE =
            MissingRegistry.registerAbility("guard_stomp", "Guard Stomp",
                    (entry, langkey) -> {
                        AbilityHelper.registerDescriptionText("inomissing", entry,
                                Pair.of("While in an alpaca form, the user rears up and stomps the ground "
                                        + "with the front feet. Enemies around get hurt and thrown in the air",
                                        null),
                                Pair.of("While in an alpaca form, the user crouches and leaps very high "
                                        + "with stiff legs. Where the user lands enemies around get hurt "
                                        + "and thrown away, the user takes no fall damage from the leap",
                                        null));
                        return new AbilityCore.Builder<GuardStompAbility>(entry, langkey,
                                AbilityCategory.DEVIL_FRUITS, GuardStompAbility::new)
                                .setIcon(new ResourceLocation("inomissing",
                                        "textures/abilities/guard_stomp.png"))
                                .setSourceHakiNature(SourceHakiNature.HARDENING)
                                .setSourceType(SourceType.PHYSICAL)
                                .addGoalWrapper((mob, core) -> OneShotGoals.offGlobalCooldown(
                                        new OneShotGoals.CloseMelee<>(mob, core)
                                                .setActivationDistance(4)))
                                .build("inomissing");
                    });

    /** The enemies within RADIUS of the user. */
    public static List<LivingEntity> struck(LivingEntity user, AbilityCore<?> ability) {
        // Used by strike with the user as the centre, so for a pronk the landing point is wherever
        // the user stands when strike runs.
        return AkumaAim.around(user, RADIUS, ability);
    }

    /** Stomp or pronk. */
    public enum Mode {
        /**
         * A null lang key reuses the ability's own name key; PRONK registers its own name.
         */
        STOMP("guard_stomp", null),
        PRONK("pronk", "Pronk");

        private final String id;
        private final Component title;

        Mode(String id, @Nullable String langKey) {
            this.id = id;
            // Example: STOMP gives the translatable key "ability.inomissing.guard_stomp", while
            // PRONK uses the key returned by registerAbilityName("pronk", "Pronk").
            this.title = Component.m_237115_(langKey == null
                    ? "ability.inomissing." + id
                    : MissingRegistry.registerAbilityName(id, langKey));
        }

        Component title() { return title; }

        /** Stomp keeps the ability's own icon; the other modes use their own. */
        @Nullable ResourceLocation icon() {
            // Example: PRONK gives textures/abilities/pronk.png; STOMP gives null.
            return this == STOMP
                    ? null
                    : new ResourceLocation("inomissing", "textures/abilities/" + id + ".png");
        }
    }

    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    private final AnimationComponent animationComponent = new AnimationComponent(this);
    /** Stomp is the default mode; the display name and icon follow the mode. */
    private final AltModeComponent<Mode> modeComponent =
            new AltModeComponent<>(this, Mode.class, Mode.STOMP)
                    .addChangeModeEvent((entity, ability, mode) -> {
                        // Runs on every mode change so the hotbar name and icon always match the
                        // selected mode.
                        setDisplayName(mode.title());
                        setDisplayIcon(mode.icon());
                        return true;
                    });
    /**
     * Per-use state, reset in onStart: pronking is the mode latched for this use, launched marks
     * that the leap velocity was set, airborne marks that the user has left the ground since the
     * launch.
     */
    private boolean pronking, launched, airborne;
    /**
     * Continue time when afterLanding first saw the strike done, or -1 before that.
     */
    private float landedAt;

    public GuardStompAbility(AbilityCore<GuardStompAbility> core) {
        // STOMP_TICKS and STOMP_AT are the construction-time timings; length and strikeAt supply
        // the per-use values.
        super(core, STOMP_TICKS, STOMP_AT, COOLDOWN);
        this.addComponents(this.dealDamageComponent, this.animationComponent, this.continuousComponent,
                this.modeComponent);
        // After a pronk lands, the tick ends the ability once the landing is over.
        this.continuousComponent.addTickEvent(this::afterLanding).addEndEvent((entity, ability) -> {
            // Runs however the use ends, so the animation never outlives the ability.
            this.animationComponent.stop(entity);
            // Mobs switch to the other mode for their next use.
            if (!(entity instanceof Player) && !entity.m_9236_().m_5776_())
                this.modeComponent.setNextInCycle(entity);
        });
        // Can-use checks; the last one makes pronk require standing on the ground, and stomp skips
        // it.
        this.addCanUseCheck(AlpacaHelper.EITHER_POINT);
        this.addCanUseCheck(AbilityUseConditions::canUseMomentumAbilities);
        this.addCanUseCheck((entity, ability) -> isPronk()
                ? AbilityUseConditions.requiresOnGround(entity, ability) : Result.success());
    }

    public boolean isPronk() {
        return this.modeComponent.getCurrentMode() == Mode.PRONK;
    }

    public void appendDescription(Player player, AbilityTooltip tooltip) {
        // Builds one tooltip page per mode, each with that mode's title, its description text by
        // ordinal, and the same cooldown, damage, radius and source lines, where only the damage
        // value depends on the mode.
        ModeTooltips.pages(this, player, tooltip, this.modeComponent,
                Mode::title,
                mode -> ModeTooltips.text("inomissing", "guard_stomp", mode.ordinal()),
                mode -> new AbilityDescriptionLine.IDescriptionLine[]{
                        CooldownComponent.getTooltip(COOLDOWN),
                        DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(
                                mode == Mode.STOMP ? DAMAGE : PRONK_DAMAGE)),
                        (entity, ability) -> new AbilityStat.Builder(STAT_RADIUS, (float) RADIUS)
                                .withUnit(Component.m_237113_(" blocks")).build().getStatDescription(),
                        AkumaSourceTooltip.iconless()});
    }

    @Override
    protected boolean inForm(LivingEntity entity) {
        // Delegates the form check to AlpacaHelper, as NeckRamAbility does in its tick.
        return AlpacaHelper.inForm(entity);
    }

    @Override
    protected float length(LivingEntity entity) {
        // Pronk gets the long PRONK_MAX window because the landing time is unknown; afterLanding
        // stops it early.
        return isPronk() ? PRONK_MAX : STOMP_TICKS;
    }

    @Override
    protected int strikeAt(LivingEntity entity) {
        // Pronk returns LAND_TICKS + 1 = 7, stomp returns STOMP_AT = 8.
        return this.pronking ? LAND_TICKS + 1 : STOMP_AT;
    }

    @Override
    protected void onStart(LivingEntity entity) {
        // Latches the mode for the whole use and clears the leap flags left over from the previous
        // use.
        this.pronking = isPronk();
        this.launched = false;
        this.airborne = false;
        this.landedAt = -1;
        // Animation is started only on the server and only for the heavy alpaca form, with a
        // length matching the mode.
        if (!entity.m_9236_().m_5776_() && AlpacaHelper.isHeavy(entity))
            this.animationComponent.start(entity,
                    this.pronking ? MissingAnimations.ALPACA_PRONK : MissingAnimations.ALPACA_STOMP,
                    this.pronking ? PRONK_MAX : STOMP_TICKS);
    }

    /** Stomp winds up then hits; pronk crouches, then leaps, then flies until it lands. */
    @Override
    protected boolean windUp(LivingEntity entity, ServerLevel level) {
        // Stomp has no extra condition here, so returning true leaves its timing to the
        // superclass.
        if (!this.pronking) return true;

        // Cleared every wind-up tick of a pronk, so the leap's fall never builds up damage.
        entity.f_19789_ = 0; // no fall damage from the leap

        if (!this.launched) {
            // Crouch phase: nothing happens before continue time 4.
            if (this.continuousComponent.getContinueTime() < LAUNCH_AT) return false;
            this.launched = true;
            // Leap up and a little forward, along where the user faces.
            Vec3 toward = AkumaAim.facing(entity).m_82490_(LEAP_AHEAD);
            // Sets velocity directly: 1.2 up and 0.3 times the facing vector sideways; for
            // example, facing due +Z gives (0, 1.2, 0.3).
            AbilityHelper.setDeltaMovement(entity, toward.f_82479_, LEAP_UP, toward.f_82481_);
            level.m_5594_(null, entity.m_20183_(), SoundEvents.f_144167_,
                    SoundSource.PLAYERS, 1.2f, 1.1f);
            // The launch tick itself never counts as landed, even though the user is still on the
            // ground.
            return false;
        }

        // Landed once it has been off the ground; if it never left the ground,
        // it strikes after STOMP_TICKS.
        if (!entity.m_20096_()) { this.airborne = true; return false; }
        // A leap that never left the ground, for example under a low ceiling, still strikes once
        // continue time reaches 14.
        return this.airborne || this.continuousComponent.getContinueTime() >= STOMP_TICKS;
    }

    /**
     * Tick event for the pronk's landing phase; it runs on the server only, and only after
     * struck() reports true.
     */
    private void afterLanding(LivingEntity entity, IAbility ability) {
        if (entity.m_9236_().m_5776_() || !this.pronking || !struck()) return;

        // Keeps fall damage cleared after the landing as well.
        entity.f_19789_ = 0;
        // End the ability LAND_TICKS after the landing.
        if (this.landedAt < 0) this.landedAt = this.continuousComponent.getContinueTime();
        else if (this.continuousComponent.getContinueTime() - this.landedAt >= LAND_TICKS)
            this.continuousComponent.stopContinuity(entity);
    }

    @Override
    protected void strike(LivingEntity entity, ServerLevel level) {
        // Uses the latched mode, not isPronk, so the damage matches the move that is actually
        // running.
        float damage = this.pronking ? PRONK_DAMAGE : DAMAGE;

        // Dust from the block underfoot.
        BlockState beneath = level.m_8055_(entity.m_20183_().m_7495_());
        // Dust is skipped when the block below is air; its spread is scaled by the user's width.
        if (!beneath.m_60795_())
            level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, beneath),
                    entity.m_20185_(), entity.m_20186_() + 0.1, entity.m_20189_(),
                    30, entity.m_20205_(), 0.05, entity.m_20205_(), 0.15);
        level.m_8767_(ParticleTypes.f_123759_,
                entity.m_20185_(), entity.m_20186_() + 0.1, entity.m_20189_(),
                10, entity.m_20205_(), 0.05, entity.m_20205_(), 0.05);
        ParticleBursts.burst(level, MissingParticles.ALPACA_WOOL,
                entity.m_20185_(), entity.m_20227_(0.4), entity.m_20189_(),
                4, 0.3, 0.2, 0.3, 0.02);
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11913_,
                SoundSource.PLAYERS, 0.6f, 1.3f);
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12099_,
                SoundSource.PLAYERS, 1.6f, 0.6f);

        // Targets come from the static struck, centred on the user at strike time.
        for (LivingEntity target : struck(entity, getCore())) {
            // Targets the hurt call rejects get no shove.
            if (!AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, entity, target,
                    AkumaAbilityHelper.scaledDamage(damage)))
                continue;

            // Push away from the user on the horizontal plane; straight ahead when
            // the target stands right at the user.
            Vec3 push = target.m_20182_().m_82546_(entity.m_20182_()).m_82542_(1, 0, 1);
            // A vector of squared length at most 1.0E-4 has no usable direction, so the user's
            // facing is used instead.
            if (push.m_82556_() <= 1.0E-4) push = AkumaAim.facing(entity);
            // Shoves every target that was hurt along the horizontal direction away from the user.
            AkumaMotion.shoveAlong(target, push, 0.6, 0.5);
        }
    }
}
