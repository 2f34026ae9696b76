/*
 * Runs a dragon-form storm ability with two modes, Thunder Roar and Hail Storm, chosen through an
 * alt-mode component. Each use copies the current mode into running and starts a timed continuous
 * run, and onTick then branches on that copy. Thunder fires a single volley of bolts at the
 * nearest targets once the STRIKE mark passes. Hail fixes a ground point, spawns a cloud entity
 * above it, and on every BEAT tick damages and slows the targets inside a cylinder under it. onEnd
 * removes the cloud, starts the cooldown for the mode that ran, and moves non-player users on to
 * the next mode.
 */
package com.garrezo.inomissing.abilities.uouoseiryu;

import com.garrezo.akumalib.util.AbilityContext;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.TimeMarks;
import com.garrezo.akumalib.util.VisualBolts;
import com.garrezo.akumalib.util.tooltip.ModeTooltips;
import com.garrezo.inomissing.entities.SeiryuStormEntity;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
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
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

public class SeiryuStormAbility extends Ability {

    /**
     * Thunder run length in ticks; the bolt volley fires when the marks pass STRIKE, partway
     * through the run.
     */
    public static final int TICKS = 24;
    private static final int STRIKE = 10;
    private static final int BOLTS = 6;
    private static final double RANGE = 48;
    private static final float BOLT_DAMAGE = 32;
    private static final float COOLDOWN = 500;

    /**
     * Hail run length in ticks. Because a beat needs time > STRIKE and time % BEAT == 0, beats
     * land at continue times 20, 30, 40 and so on.
     */
    public static final int HAIL_HOLD = 120;
    private static final double HAIL_RANGE = 60;
    /**
     * RADIUS and CLOUD are base sizes that go through SeiryuHelper.grown before use. CLOUD is the
     * cloud's height above the ground point.
     */
    private static final double RADIUS = 12;
    private static final double CLOUD = 18;
    private static final int BEAT = 10;
    private static final float HAIL_DAMAGE = 4;
    private static final int SLOW_TICKS = 40;
    private static final float HAIL_COOLDOWN = 500;

    private static final Component STAT_BOLTS = MissingRegistry.stat("seiryu_thunder_roar_bolts", "Bolts");

    /**
     * Each mode keeps its own display name and icon. The name key comes from the lowercased enum
     * name, for example seiryu_storm.mode.hail, and the icon comes from the given path.
     */
    public enum Kind {
        THUNDER("seiryu_thunder_roar", "Thunder Roar"),
        HAIL("seiryu_hail_storm", "Hail Storm");

        public final Component displayName;
        public final ResourceLocation icon;

        Kind(String path, String label) {
            this.displayName = Component.m_237115_(MissingRegistry.registerAbilityName("seiryu_storm.mode." + name().toLowerCase(Locale.ROOT), label));
            this.icon = new ResourceLocation("inomissing", "textures/abilities/" + path + ".png");
        }
    }

    /**
     * The goal wrapper lets mobs use the ability through a close-melee goal with an activation
     * distance of 36.
     */
    public static final RegistryObject<AbilityCore<SeiryuStormAbility>> INSTANCE = MissingRegistry.registerAbility("seiryu_storm", "Dragon Storm", (id, name) ->
            new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, SeiryuStormAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id,
                            Pair.of("While in the dragon form, the user calls a storm", null),
                            Pair.of("With Thunder Roar the user roars and lightning strikes the nearest enemies", null),
                            Pair.of("With Hail Storm a storm cloud gathers where the user looks and hail beats down on the enemies under it and slows them", null)))
                    .setIcon(Kind.THUNDER.icon)
                    .setSourceHakiNature(SourceHakiNature.SPECIAL)
                    .setSourceElement(SourceElement.LIGHTNING)
                    .setSourceType(SourceType.INDIRECT)
                    .addGoalWrapper((mob, core) -> new OneShotGoals.CloseMelee<>(mob, core).setActivationDistance(36.0F))
                    .build("inomissing"));

    /**
     * Reset on each use and fed the continue time every tick, so passed(STRIKE) measures from the
     * start of the current run.
     */
    private final TimeMarks marks = new TimeMarks();
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this).addTickEvent(this::onTick).addEndEvent(this::onEnd);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    /**
     * Switching modes swaps the shown name and icon, so the hotbar matches the mode that the next
     * use will run.
     */
    private final AltModeComponent<Kind> kind = new AltModeComponent<>(this, Kind.class, Kind.THUNDER).addChangeModeEvent((entity, ability, given) -> {
        Kind mode = (Kind) given;
        setDisplayName(mode.displayName);
        setDisplayIcon(mode.icon);
        return true;
    });
    /**
     * Mode copied at use time, so a mode switch during a run changes neither the tick branch nor
     * the cooldown chosen in onEnd.
     */
    private Kind running = Kind.THUNDER;
    /**
     * Hail target point, fixed when the ability is used. It stays at the zero vector until the
     * first hail use.
     */
    private Vec3 ground = Vec3.f_82478_;
    /**
     * Set only on the server and only by hail uses; onEnd discards it and clears it.
     */
    @Nullable
    private SeiryuStormEntity cloud;

    /**
     * One tooltip page per mode. The hail page shows HAIL_DAMAGE * 12, a base of 48, as its total
     * damage figure.
     */
    public void appendDescription(Player player, AbilityTooltip tooltip) {
        ModeTooltips.pages(this, player, tooltip, kind, k -> k.displayName,
                k -> k == Kind.THUNDER ? ModeTooltips.text("inomissing", "seiryu_storm", 0, 1) : ModeTooltips.text("inomissing", "seiryu_storm", 0, 2),
                k -> k == Kind.THUNDER
                        ? new AbilityDescriptionLine.IDescriptionLine[]{
                        CooldownComponent.getTooltip(COOLDOWN),
                        DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(BOLT_DAMAGE)),
                        RangeComponent.getTooltip((float) RANGE, RangeComponent.RangeType.AOE),
                        (e, d) -> new AbilityStat.Builder(STAT_BOLTS, BOLTS).build().getStatDescription(),
                        AkumaSourceTooltip.iconless()}
                        : new AbilityDescriptionLine.IDescriptionLine[]{
                        CooldownComponent.getTooltip(HAIL_COOLDOWN),
                        ContinuousComponent.getTooltip(HAIL_HOLD),
                        DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(HAIL_DAMAGE * 12)),
                        RangeComponent.getTooltip((float) HAIL_RANGE, RangeComponent.RangeType.LINE),
                        AkumaSourceTooltip.iconless()});
    }

    /**
     * Starts on the THUNDER display to match the component's default mode. The DRAGON check blocks
     * use outside dragon form.
     */
    public SeiryuStormAbility(AbilityCore<SeiryuStormAbility> core) {
        super(core);
        this.addComponents(this.continuousComponent, this.dealDamageComponent, this.kind);
        this.setDisplayName(Kind.THUNDER.displayName);
        this.setDisplayIcon(Kind.THUNDER.icon);
        this.addCanUseCheck(SeiryuHelper.DRAGON);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // A use during a run does nothing, so the stored mode, ground point and cloud cannot be
        // replaced mid-run.
        if (this.continuousComponent.isContinuous()) return;
        this.running = this.kind.getCurrentMode();
        if (this.running == Kind.THUNDER) {
            this.marks.reset();
            this.continuousComponent.startContinuity(entity, TICKS);
            entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11894_, SoundSource.PLAYERS, 3.0F, 0.6F);
            return;
        }
        // Aims up to the grown hail range, then looks for ground within 30 blocks, starting 2
        // blocks above the aim point. If no ground is found, the aim point itself is used.
        Vec3 aim = SeiryuHelper.aim(entity, SeiryuHelper.grown(entity, HAIL_RANGE));
        Vec3 top = AkumaAim.groundUnder(entity, aim.m_82520_(0, 2, 0), 30);
        this.ground = top != null ? top : aim;
        this.marks.reset();
        this.continuousComponent.startContinuity(entity, HAIL_HOLD);
        // The cloud entity is only created on the server side; elsewhere cloud stays null and
        // onEnd has nothing to remove.
        if (entity.m_9236_() instanceof ServerLevel level) {
            this.cloud = new SeiryuStormEntity(MissingProjectiles.SEIRYU_STORM.get(), level,
                    this.ground.f_82479_, this.ground.f_82480_ + SeiryuHelper.grown(entity, CLOUD), this.ground.f_82481_,
                    HAIL_HOLD, (float) SeiryuHelper.grown(entity, RADIUS));
            level.m_7967_(this.cloud);
        }
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12090_, SoundSource.WEATHER, 1.0F, 1.4F);
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        if (!(entity.m_9236_() instanceof ServerLevel level)) return;
        // Leaving dragon form, or losing the SeiryuBody, stops the run early.
        if (!SeiryuHelper.isDragon(entity) || SeiryuBody.of(entity) == null) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }
        this.marks.at(this.continuousComponent.getContinueTime());
        // Continue time truncated to whole ticks so the modulo beat check below works on integers.
        int time = (int) this.continuousComponent.getContinueTime();

        if (this.running == Kind.THUNDER) {
            if (this.marks.passed(STRIKE)) this.thunder(entity, level);
            return;
        }

        double radius = SeiryuHelper.grown(entity, RADIUS);
        Vec3 cloud = this.ground.m_82520_(0, SeiryuHelper.grown(entity, CLOUD), 0);
        // Hail particles run every tick after STRIKE, while damage only lands on the beat ticks.
        if (time > STRIKE) SeiryuVisuals.hail(level, cloud, radius, 6);
        if (time > STRIKE && time % BEAT == 0) {
            // The box reaches from 2 blocks below the ground point up to the cloud height and is a
            // square in plan. The next filter trims it to a circle.
            AABB area = new AABB(this.ground.f_82479_ - radius, this.ground.f_82480_ - 2, this.ground.f_82481_ - radius,
                    this.ground.f_82479_ + radius, cloud.f_82480_, this.ground.f_82481_ + radius);
            for (LivingEntity victim : AbilityContext.fixed(() -> AkumaAim.within(entity, area, (AbilityCore) INSTANCE.get()))) {
                // Horizontal distance only. With radius 12, a victim 10 blocks away along x and 10
                // along z is about 14.1 blocks out, so it is skipped.
                if (Math.hypot(victim.m_20185_() - this.ground.f_82479_, victim.m_20189_() - this.ground.f_82481_) > radius) continue;
                // Slowness (amplifier 1, 40 ticks) is applied only when the hit actually lands.
                if (this.dealDamageComponent.hurtTarget(entity, victim, AkumaAbilityHelper.scaledDamage(HAIL_DAMAGE))) {
                    victim.m_147207_(new MobEffectInstance(MobEffects.f_19597_, SLOW_TICKS, 1), entity);
                }
            }
            level.m_5594_(null, BlockPos.m_274446_(this.ground), SoundEvents.f_11985_, SoundSource.WEATHER, 1.5F, 1.6F);
        }
    }

    /**
     * The cooldown follows the mode that ran, not the mode selected now. Only non-player users on
     * the server cycle to the next mode.
     */
    private void onEnd(LivingEntity entity, IAbility ability) {
        if (this.cloud != null) {
            this.cloud.m_146870_();
            this.cloud = null;
        }
        this.cooldownComponent.startCooldown(entity, this.running == Kind.THUNDER ? COOLDOWN : HAIL_COOLDOWN);
        if (!(entity instanceof Player) && !entity.m_9236_().m_5776_()) this.kind.setNextInCycle(entity);
    }

    /**
     * Targets in a box grown by range are filtered by true distance, sorted nearest first and
     * capped at BOLTS. With 8 in range, only the closest 6 are struck.
     */
    private void thunder(LivingEntity entity, ServerLevel level) {
        double range = SeiryuHelper.grown(entity, RANGE);
        List<LivingEntity> targets = AbilityContext.fixed(() -> AkumaAim.within(entity, entity.m_20191_().m_82400_(range), (AbilityCore) INSTANCE.get()));
        List<LivingEntity> victims = targets.stream().filter(t -> t.m_20270_(entity) <= range).sorted(Comparator.comparingDouble(t -> t.m_20280_(entity))).limit(BOLTS).toList();

        for (LivingEntity victim : victims) {
            bolt(level, victim.m_20182_());
            this.dealDamageComponent.hurtTarget(entity, victim, AkumaAbilityHelper.scaledDamage(BOLT_DAMAGE));
        }

        // With fewer than three targets, extra bolts strike the ground in front of the user
        for (int i = victims.size(); i < 3; i++) {
            // Before grown scaling, i = 0 strikes 15 blocks ahead and 9 blocks toward negative x,
            // i = 1 strikes 21 ahead with no shift, and i = 2 strikes 27 ahead and 9 toward
            // positive x. The sideways shift is along world x, not relative to where the user
            // faces. With two victims, only the i = 2 bolt is added.
            Vec3 spot = entity.m_20182_().m_82549_(AkumaAim.facing(entity).m_82490_(SeiryuHelper.grown(entity, 15 + i * 6.0))).m_82520_(SeiryuHelper.grown(entity, (i - 1) * 9.0), 0, 0);
            Vec3 ground = AkumaAim.groundUnder(entity, spot, 40);
            bolt(level, ground != null ? ground : spot);
        }
    }

    /**
     * Purely visual strike; the damage is dealt separately by thunder.
     */
    private static void bolt(ServerLevel level, Vec3 point) {
        VisualBolts.strike(level, point);
    }
}
