/*
 * Implements a timed sword dash for the jackal walk point. Each use starts TICKS ticks of
 * continuity: a WINDUP wind-up, then a DASH_TICKS-tick forward dash that damages valid targets in
 * a line. Use requires the walk morph, a sword in the m_21205_ stack, and momentum abilities being
 * allowed. The continuous component calls onTick during the run and onEnd at its close, which ends
 * the dash and starts the cooldown. The hit tracker and marks are reset on each use so nothing
 * carries over between dashes.
 */
package com.garrezo.inomissing.abilities.inuinujackal;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.GreyedSlots;
import com.garrezo.akumalib.util.Techniques;
import com.garrezo.akumalib.util.TimeMarks;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DashComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.HitTrackerComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityUseConditions;
import xyz.pixelatedw.mineminenomi.api.helpers.ItemsHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;

public class NarikibaAbility extends Ability {

    private static final float DAMAGE = 10.0F;
    private static final float DASH_SPEED = 1.0F;
    private static final int WINDUP = 5;
    private static final int DASH_TICKS = 14;
    /**
     * 5 wind-up ticks plus 14 dash ticks gives 19 ticks of continuity.
     */
    public static final int TICKS = WINDUP + DASH_TICKS;
    /**
     * Used only for the tooltip (in blocks) and the AI activation distance. The dash's reach comes
     * from DASH_SPEED and DASH_TICKS instead.
     */
    private static final int LENGTH = 14;
    private static final float HIT_WIDTH = 1.5F;
    /**
     * The same 200.0 feeds both the tooltip and startCooldown in onEnd.
     */
    private static final float COOLDOWN = 200.0F;
    private static final Component STAT_LENGTH = Component.m_237115_(MissingRegistry.registerAbilityName("stat.name.dash_length", "Dash Length"));

    public static final RegistryObject<AbilityCore<NarikibaAbility>> INSTANCE = MissingRegistry.registerAbility("narikiba",
            "Narikiba",
            (id, name) -> {
                Component[] desc = AbilityHelper.registerDescriptionText("inomissing", id,
                        ImmutablePair.of("While in the jackal form, the user takes their sword in the mouth and dashes forward cutting all enemies on the way. The sword damage is added to the cut", null));
                return new AbilityCore.Builder(id, name, AbilityCategory.DEVIL_FRUITS, NarikibaAbility::new)
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                                (entity, ability) -> new AbilityStat.Builder(STAT_LENGTH, LENGTH)
                                        .withUnit(Component.m_237113_("blocks")).build().getStatDescription(),
                                AkumaSourceTooltip.iconless()
                        )
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/narikiba.png"))
                        .setSourceType(SourceType.SLASH, SourceType.PHYSICAL)
                        .setSourceHakiNature(SourceHakiNature.IMBUING)
                        .addGoalWrapper((entity, core) -> new OneShotGoals.CloseMelee<>(entity, core).setActivationDistance(LENGTH))
                        .build("inomissing");
            });

    /**
     * The component calls onTick while the ability is continuous and onEnd when continuity stops.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
            .addTickEvent(this::onTick)
            .addEndEvent(this::onEnd);
    private final DashComponent dashComponent = new DashComponent(this);
    private final HitTrackerComponent hitTrackerComponent = new HitTrackerComponent(this);
    private final RangeComponent rangeComponent = new RangeComponent(this);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    /**
     * Holds continue times for the current use; onUseEvent resets it before each dash.
     */
    private final TimeMarks marks = new TimeMarks();

    public NarikibaAbility(AbilityCore<NarikibaAbility> core) {
        super(core);
        // Components are added before the checks so the base ability manages them.
        this.addComponents(this.continuousComponent, this.dashComponent, this.hitTrackerComponent, this.rangeComponent, this.dealDamageComponent);

        this.addCanUseCheck(JackalHelper.WALK_POINT);
        // Grey the slot without a sword.
        ICanUseEvent needsSword = (entity, ability) -> ItemsHelper.isSword(entity.m_21205_())
                ? Result.success()
                : Result.fail(Component.m_237115_("ability.inomissing.jackal.needs_sword"));
        this.addCanUseCheck(needsSword);
        // One lambda serves as both the use check and the grey-out condition, so the slot's look
        // always matches whether a sword allows use.
        GreyedSlots.unless(this, needsSword);
        this.addCanUseCheck(AbilityUseConditions::canUseMomentumAbilities);

        this.addUseEvent(this::onUseEvent);
    }

    public static boolean isRunning(LivingEntity entity) {
        return Techniques.isRunning(entity, INSTANCE.get());
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // A repeat use during the dash is ignored, so it neither restarts the timer nor clears
        // hits.
        if (this.continuousComponent.isContinuous()) {
            return;
        }
        // Clearing hits first lets each target be struck once per dash.
        this.hitTrackerComponent.clearHits();
        this.marks.reset();
        this.continuousComponent.startContinuity(entity, TICKS);

        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12619_, SoundSource.PLAYERS, 1.0F, 0.5F);
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        // Dead entities and non-server levels are skipped, so damage, particles and sounds run
        // only on a ServerLevel.
        if (!entity.m_6084_() || !(entity.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        float time = this.continuousComponent.getContinueTime();
        // Marks are updated before the wind-up return, so the tick that crosses WINDUP is
        // recorded. Ticks 0 to 4 do nothing else.
        this.marks.at(time);
        if (time < WINDUP) return;

        // The dash starts once and is given DASH_TICKS, which covers the remaining ticks up to
        // TICKS.
        if (this.marks.passed(WINDUP)) {
            this.dashComponent.timedDashXZ(entity, DASH_SPEED, DASH_TICKS);
        }
        // Reset fall distance so the dash causes no fall damage.
        entity.f_19789_ = 0.0F;

        // The raw List cast retypes the line targets without copying them. HIT_WIDTH 1.5 sets both
        // dimensions of the line.
        List<LivingEntity> hits = (List<LivingEntity>) (List) this.rangeComponent.getTargetsInLine(entity, HIT_WIDTH, HIT_WIDTH);
        for (LivingEntity target : hits) {
            // The line is scanned every tick. The hit tracker, cleared on use, together with
            // AkumaAim decides who may take damage.
            if (!AkumaAim.mayFight(entity, target, INSTANCE.get()) || !this.hitTrackerComponent.canHit(target)) {
                continue;
            }
            // DAMAGE 10.0 is scaled by AkumaAbilityHelper. The particle and sound play only when
            // hurtTarget reports the hit landed.
            if (this.dealDamageComponent.hurtTarget(entity, target, AkumaAbilityHelper.scaledDamage(DAMAGE))) {
                // Spawns one particle with zero spread and speed at the target.
                level.m_8767_(ParticleTypes.f_123766_, target.m_20185_(), target.m_20227_(0.5), target.m_20189_(), 1, 0.0, 0.0, 0.0, 0.0);
                level.m_5594_(null, target.m_20183_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 1.0F, 0.8F);
            }
        }
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        // The dash is closed and the cooldown started only when continuity ends, not at the moment
        // of use.
        Techniques.endDash(this.dashComponent, entity);
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
