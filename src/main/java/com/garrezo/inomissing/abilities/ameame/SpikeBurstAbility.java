/*
 * Two-mode spike move, switched by an AltModeComponent. In the default burst mode, a single
 * server-side area hit lands once the continuous phase has run BURST_AT ticks; it damages and
 * shoves each fightable, visible living entity within a size-scaled radius. In charge mode, the
 * base dash runs for the first DASH ticks and strikes along its path, and onTargetHit shoves each
 * victim away. startContinuityEvent morphs the user, starts the mode's animation and plays a
 * sound, and endContinuityEvent undoes the morph and animation. The struck flag, cleared at each
 * start, keeps the burst to one hit per use, while out() and sweep() turn the continuous time into
 * 0..1 progress values.
 */
package com.garrezo.inomissing.abilities.ameame;

import com.garrezo.akumalib.api.abilities.MoveAbility;
import com.garrezo.akumalib.util.AbilityContext;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.TechniqueSource;
import com.garrezo.akumalib.util.tooltip.ModeTooltips;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.SizeRule;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityTooltip;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AltModeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.MorphComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Spike Burst: spikes of hardened syrup shoot out of the whole body. The default
 * mode bursts out once, hitting and shoving back every enemy around. Toggled to
 * Spiked Charge, the user dashes forward covered in spikes, hitting and shoving
 * aside every enemy on the way.
 */
public class SpikeBurstAbility extends MoveAbility {
    /**
     * Base burst radius before SizeRule.reach scales it; it is also the mob goal's maximum use
     * distance and the AOE figure in the tooltip.
     */
    private static final float RADIUS = 4.0F;
    private static final float DAMAGE = 20.0F;
    /**
     * Hold time in burst mode, returned by getHoldTime and passed as the animation length.
     */
    private static final int SHOW = 24;
    private static final float COOLDOWN = 200.0F;
    // charged dash
    private static final int DASH = 10;
    /**
     * Hold time in charge mode; sweep() fades to zero over the last 3 ticks before it.
     */
    private static final int CHARGE_SHOW = 13;
    private static final float BURST_AT = 2.0F; // ticks before the burst opens
    /**
     * Ticks over which out() rises from 0 to 1 once BURST_AT has passed, e.g. at time 3.25 it
     * gives (3.25 - 2) / 2.5 = 0.5, and it reaches 1 at 4.5.
     */
    private static final float BURST_OUT = 2.5F;
    /**
     * Peak value sweep() can reach.
     */
    private static final float SWEEP = 0.8F;
    /**
     * Ticks for sweep() to ramp up; getRange also returns it.
     */
    private static final float SWEEP_IN = 1.5F;
    private static final float CHARGE_DAMAGE = 18.0F;
    private static final float CHARGE_COOLDOWN = 180.0F;

    /**
     * Registers two description pages, one per mode; the mob goal fires when the target is between
     * 0 and RADIUS away.
     */
    public static final RegistryObject<AbilityCore<SpikeBurstAbility>> INSTANCE = MissingRegistry.registerAbility(
            "spike_burst", "Spike Burst", (abilityId, registryName) -> {
                // The page order matters, because appendDescription picks the text by Mode
                // ordinal: 0 for the burst, 1 for the charge.
                AbilityHelper.registerDescriptionText("inomissing", abilityId, new Pair[]{
                        ImmutablePair.of("Spikes of hardened syrup shoot out of the user's whole body. Every enemy around is hit and thrown back.", null),
                        ImmutablePair.of("Covered in spikes of hardened syrup, the user dashes forward. Every enemy on the way is hit and thrown aside.", null)});
                return new AbilityCore.Builder<>(abilityId, registryName, AbilityCategory.DEVIL_FRUITS,
                        SpikeBurstAbility::new)
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/spike_burst.png"))
                        .setSourceHakiNature(SourceHakiNature.HARDENING)
                        .setSourceType(SourceType.SLASH)
                        .addGoalWrapper((mob, core) -> new OneShotGoals.Area<>(mob, core).setMinDistance(0.0F).setMaxDistance(RADIUS))
                        .build("inomissing");
            });

    /**
     * Declaration order is significant, since ordinal selects the description page and icon()
     * treats ordinal 0 as the default mode.
     */
    public enum Mode {
        BURST("spike_burst", null),
        CHARGE("spiked_charge", "Spiked Charge");

        private final String id;
        private final Component title;

        Mode(String id, @Nullable String englishTitle) {
            this.id = id;
            // With no English title the key is built from the id, e.g.
            // "ability.inomissing.spike_burst"; otherwise the key returned by registerAbilityName
            // is used.
            this.title = Component.m_237115_(englishTitle == null ? "ability.inomissing." + id
                    : MissingRegistry.registerAbilityName(id, englishTitle));
        }

        Component title() {
            return this.title;
        }

        @Nullable
        ResourceLocation icon() {
            // The first mode gets a null icon; the others get a path built from the id, e.g.
            // textures/abilities/spiked_charge.png.
            return this.ordinal() == 0 ? null : new ResourceLocation("inomissing", "textures/abilities/" + this.id + ".png");
        }
    }

    private final MorphComponent morphComponent = new MorphComponent(this);
    private final AnimationComponent animationComponent = new AnimationComponent(this);
    /**
     * On each mode change, the ability's display name and icon are switched to the new mode's.
     */
    private final AltModeComponent<Mode> modeComponent = new AltModeComponent<>(this, Mode.class, Mode.BURST)
            .addChangeModeEvent((entity, ability, mode) -> {
                this.setDisplayName(mode.title());
                this.setDisplayIcon(mode.icon());
                return true;
            });
    /**
     * Set once the burst has hit so later ticks of the same use do nothing; startContinuityEvent
     * clears it.
     */
    private boolean struck;

    public SpikeBurstAbility(AbilityCore<SpikeBurstAbility> core) {
        super(core);
        this.addComponents(this.morphComponent, this.animationComponent, this.modeComponent);
    }

    private boolean charging() {
        return this.modeComponent.getCurrentMode() == Mode.CHARGE;
    }

    @Override
    public void appendDescription(Player player, AbilityTooltip tooltip) {
        // Builds one tooltip page per mode; only the burst page lists an AOE range, and the damage
        // figures follow the same scaling used when the hits land.
        ModeTooltips.pages(this, player, tooltip, this.modeComponent, Mode::title,
                mode -> ModeTooltips.text("inomissing", "spike_burst", mode.ordinal()),
                mode -> mode == Mode.BURST
                        ? new AbilityDescriptionLine.IDescriptionLine[]{CooldownComponent.getTooltip(COOLDOWN),
                        DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                        RangeComponent.getTooltip(RADIUS, RangeComponent.RangeType.AOE),
                        AkumaSourceTooltip.iconless()}
                        : new AbilityDescriptionLine.IDescriptionLine[]{CooldownComponent.getTooltip(CHARGE_COOLDOWN),
                        DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(CHARGE_DAMAGE)),
                        AkumaSourceTooltip.iconless()});
    }

    /**
     * Zero when no use is running. When charging, the spikes are fully out after 3 ticks (time /
     * 3). Otherwise they stay at 0 until BURST_AT and then ramp over BURST_OUT ticks.
     */
    public float out() {
        if (!this.continuousComponent.isContinuous()) {
            return 0.0F;
        }
        float time = this.continuousComponent.getContinueTime();
        // charging: the spikes open while dashing; otherwise they burst out after a short delay
        return this.charging() ? Mth.m_14036_(time / 3.0F, 0.0F, 1.0F)
                : Mth.m_14036_((time - BURST_AT) / BURST_OUT, 0.0F, 1.0F);
    }

    // only the charge sweeps
    public float sweep() {
        // Ramps up over SWEEP_IN ticks and down over the last 3 ticks before CHARGE_SHOW, taking
        // the smaller of the two. At time 0.75: min(0.5, 1) * 0.8 = 0.4. At time 11.5: min(1, 0.5)
        // * 0.8 = 0.4. It reaches 0 at tick 13.
        if (!this.continuousComponent.isContinuous() || !this.charging()) {
            return 0.0F;
        }
        float time = this.continuousComponent.getContinueTime();
        return SWEEP * Math.min(Mth.m_14036_(time / SWEEP_IN, 0.0F, 1.0F),
                Mth.m_14036_((CHARGE_SHOW - time) / 3.0F, 0.0F, 1.0F));
    }

    @Override
    protected void startContinuityEvent(LivingEntity entity, IAbility ability) {
        super.startContinuityEvent(entity, ability);
        // Cleared before the new use runs, so each activation can burst once.
        this.struck = false;
        this.morphComponent.startMorph(entity, MissingMorphs.AME_SPIKES.get());
        // The animation is started only off the client side; the morph and sound run on both
        // sides.
        if (!entity.m_9236_().m_5776_()) {
            this.animationComponent.start(entity,
                    this.charging() ? MissingAnimations.AME_SPIKED_CHARGE : MissingAnimations.AME_SPIKE_BURST,
                    this.getHoldTime());
        }
        // the whole body opening into spikes
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_144050_, SoundSource.PLAYERS,
                this.charging() ? 1.4F : 1.6F, this.charging() ? 0.9F : 0.7F);
    }

    @Override
    protected void duringContinuity(LivingEntity entity, IAbility ability) {
        // After DASH ticks the base dash logic is no longer called, so the charge stops moving
        // while its hold plays out; the burst code below never runs in charge mode.
        if (this.charging()) {
            // the charge rides the base dash for its first ticks
            if (this.continuousComponent.getContinueTime() < DASH) {
                super.duringContinuity(entity, ability);
            }
            return;
        }
        // Returns early if the burst has already hit, on the client, or before BURST_AT ticks have
        // passed.
        if (this.struck || !(entity.m_9236_() instanceof ServerLevel level)
                || this.continuousComponent.getContinueTime() < BURST_AT) {
            return;
        }
        // Marked before dealing damage so the burst cannot repeat within this use.
        this.struck = true;
        // The burst is centred at half the user's height.
        Vec3 center = entity.m_20182_().m_82520_(0.0, entity.m_20206_() * 0.5, 0.0);
        double radius = SizeRule.reach(entity, this.getCore(), RADIUS);
        // Targets are compared against the squared distance from the centre to their bounding box,
        // so a large body can be hit even when its middle lies beyond the radius.
        double reachSq = radius * radius;
        // Candidates come from a box around the centre and are kept only if they are in reach,
        // fightable under AkumaAim.mayFight, and in the user's line of sight.
        List<LivingEntity> hit = AbilityContext.fixed(() -> level.m_6443_(
                LivingEntity.class, new AABB(center, center).m_82400_(radius),
                target -> target.m_20191_().m_272282_(center) <= reachSq
                        && AkumaAim.mayFight(entity, target, this.getCore())
                        && entity.m_142582_(target)));
        for (LivingEntity target : hit) {
            // A target is shoved only when hurtBurst reports the hit landed.
            if (AkumaAbilityHelper.hurtBurst(target, TechniqueSource.of(entity, this.getCore()),
                    AkumaSize.damage(entity, this, AkumaAbilityHelper.scaledDamage(DAMAGE)))) {
                // Horizontal push direction away from the user. If the target sits almost exactly
                // on the user (squared length 0.0001 or less), the user's look direction is used
                // instead.
                Vec3 away = target.m_20182_().m_82546_(entity.m_20182_()).m_82542_(1.0, 0.0, 1.0);
                AkumaMotion.shoveAlong(target, away.m_82556_() > 0.0001 ? away : entity.m_20154_(), 0.9, 0.3);
            }
        }
        // One drip of 40 particles, spread over 40% of the scaled radius.
        AmeHelper.drip(level, center, 40, radius * 0.4);
    }

    @Override
    protected void endContinuityEvent(LivingEntity entity, IAbility ability) {
        // Unmorphs only if the morph is still active.
        if (this.morphComponent.isMorphed()) {
            this.morphComponent.stopMorph(entity);
        }
        this.animationComponent.stop(entity);
        super.endContinuityEvent(entity, ability);
        // Non-player users step to the next mode after each use; with two modes this makes mobs
        // alternate burst and charge.
        if (!(entity instanceof Player)) {
            this.modeComponent.setNextInCycle(entity);
        }
    }

    @Override
    public void onTargetHit(LivingEntity caster, LivingEntity target, float amount, DamageSource source) {
        // the spiked charge shoves everyone it hits away from the user
        AkumaMotion.shoveAlong(target, target.m_20182_().m_82546_(caster.m_20182_()).m_82542_(1.0, 0.0, 1.0), 0.8, 0.3);
    }

    @Override
    public DamageSource getDamageSource(LivingEntity entity) {
        return TechniqueSource.of(entity, this.getCore());
    }

    @Override
    protected boolean strikesInPath() {
        return true;
    }

    @Override
    public float getDashCooldown() {
        return this.charging() ? CHARGE_COOLDOWN : COOLDOWN;
    }

    @Override
    public float getDamage() {
        return AkumaAbilityHelper.scaledDamage(CHARGE_DAMAGE);
    }

    @Override
    public float getRange() {
        return SWEEP_IN;
    }

    @Override
    public double getSpeed() {
        return 1.3;
    }

    @Override
    public int getHoldTime() {
        return this.charging() ? CHARGE_SHOW : SHOW;
    }
}
