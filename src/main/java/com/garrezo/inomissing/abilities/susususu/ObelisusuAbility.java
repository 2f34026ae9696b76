/*
 * Runs a 19-tick hold made of a dash phase and a delayed strike phase. During the first DASH_TICKS
 * ticks the user dashes, and each target in the line that may be fought is added once to marked.
 * After the dash, two timed one-shot steps follow: first an obelisk rises under each marked target
 * that is still alive, then those targets are hurt and the ones that took the hit are thrown up.
 * marked carries the targets between the phases. It is cleared at start and at end, and the end
 * event also closes the dash and starts the cooldown.
 */
package com.garrezo.inomissing.abilities.susususu;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.TechniqueSource;
import com.garrezo.akumalib.util.Techniques;
import com.garrezo.akumalib.util.TimeMarks;
import com.garrezo.inomissing.entities.SootObeliskEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DashComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityUseConditions;

/**
 * Obelisusu: the user dashes as soot and marks the enemies in the way, then obelisks of soot rise
 * under the marked enemies, hurting them and throwing them up.
 */
public class ObelisusuAbility extends Ability {

    /**
     * Passed through scaledDamage both in the tooltip and in the hit, so the shown damage matches
     * the damage dealt.
     */
    private static final float DAMAGE = 20;
    private static final float DASH_SPEED = 1.5F;
    private static final int DASH_TICKS = 8;
    /**
     * Used only for the tooltip range; it matches DASH_SPEED times DASH_TICKS, 1.5 × 8 = 12.
     */
    private static final int DASH_BLOCKS = 12;
    private static final float HIT_WIDTH = 1.8F;
    private static final int WAIT = 10;
    private static final double THROW = 1.1;
    private static final float COOLDOWN = 360;

    public static final RegistryObject<AbilityCore<ObelisusuAbility>> INSTANCE =
            MissingRegistry.registerAbility("obelisusu", "Obelisusu", (name, displayName) -> {
                Component[] desc = AbilityHelper.registerDescriptionText("inomissing", name,
                        new Pair[]{ImmutablePair.of("The user dashes past the enemies as soot leaving soot at their feet, then "
                                + "obelisks of soot shoot up under them, piercing them and throwing them up.",
                                null)});
                return new AbilityCore.Builder<ObelisusuAbility>(name, displayName, AbilityCategory.DEVIL_FRUITS,
                        ObelisusuAbility::new)
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                                RangeComponent.getTooltip(DASH_BLOCKS, RangeComponent.RangeType.LINE),
                                AkumaSourceTooltip.iconless())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/obelisusu.png"))
                        .setSourceType(SourceType.PHYSICAL, SourceType.INDIRECT)
                        .setSourceHakiNature(SourceHakiNature.SPECIAL)
                        .addGoalWrapper(OneShotGoals.Dash::new)
                        .build("inomissing");
            });

    private final ContinuousComponent continuousComponent;
    private final DashComponent dashComponent;
    private final RangeComponent rangeComponent;
    /**
     * A list checked with contains, so a target crossed on several dash ticks is marked only once.
     */
    private final List<LivingEntity> marked = new ArrayList<>();
    private final TimeMarks marks = new TimeMarks();

    public ObelisusuAbility(AbilityCore<ObelisusuAbility> core) {
        super(core);

        this.dashComponent = new DashComponent(this);

        // One hold: the dash first, then the obelisks rise and throw the marked targets.
        this.continuousComponent = new ContinuousComponent(this, true);
        this.continuousComponent.addStartEvent(this::onStart);
        this.continuousComponent.addTickEvent(this::onTick);
        // Runs however the hold ends, so the dash is always closed, the stale targets are dropped
        // and the 360-tick cooldown starts.
        this.continuousComponent.addEndEvent((entity, ability) -> {
            Techniques.endDash(this.dashComponent, entity);
            this.marked.clear();
            this.cooldownComponent.startCooldown(entity, COOLDOWN);
        });

        this.rangeComponent = new RangeComponent(this);

        this.addComponents(this.continuousComponent, this.dashComponent, this.rangeComponent, this.animationComponent);

        this.addCanUseCheck(AbilityUseConditions::canUseMomentumAbilities);

        this.addUseEvent((entity, ability) -> {
            // Using the ability during the hold does nothing, so it cannot be cut short. 19 ticks
            // leaves room for the 8-tick dash and the steps at 14 and 18 before the hold runs out.
            if (!this.continuousComponent.isContinuous())
                this.continuousComponent.startContinuity(entity,
                        19);
        });
    }


    private final AnimationComponent animationComponent = new AnimationComponent(this);

    private void onStart(LivingEntity entity, IAbility ability) {
        // Reset on each start so the one-shot steps at 14 and 18 can fire again on the next use.
        this.marks.reset();
        this.marked.clear();
        if (!entity.m_9236_().m_5776_())
            this.animationComponent.start(entity, MissingAnimations.SUSU_OBELISUSU, 22);
        // The dash covers DASH_TICKS ticks, the same span onTick treats as the marking phase.
        this.dashComponent.timedDashXZ(entity, DASH_SPEED, DASH_TICKS);
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12331_,
                SoundSource.PLAYERS, 1.4F, 0.6F);
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        if (!(entity.m_9236_() instanceof ServerLevel level)) return;

        float t = this.continuousComponent.getContinueTime();
        // Feeds this tick's time to marks before either passed check below reads it.
        this.marks.at(t);

        // The dash: soot trails the user, and every target in the path is marked once.
        if (t <= DASH_TICKS) {
            SusuHelper.soot(level, entity.m_20182_().m_82520_(0, entity.m_20206_() * 0.5, 0), 10, 0.4);
            for (LivingEntity hit : this.rangeComponent.getTargetsInLine(entity, HIT_WIDTH, HIT_WIDTH)) {
                // The duplicate check comes first, so already marked targets skip the fight check.
                if (this.marked.contains(hit) || !AkumaAim.mayFight(entity, hit, INSTANCE.get())) continue;
                this.marked.add(hit);
                SusuHelper.soot(level, hit.m_20182_().m_82520_(0, 0.1, 0), 20, 0.5);
            }
            return;
        }

        // The obelisks rise under every marked target still alive in this level.
        if (this.marks.passed(14)) {
            // Fires 6 ticks after the dash ends, giving the obelisks time to show before the hit
            // at 18.
            for (LivingEntity victim : this.marked) {
                // Skips targets that died or moved to another level since they were marked.
                if (!victim.m_6084_() || victim.m_9236_() != level) continue;
                // Each obelisk gets a random rotation between 0 and 90 from a random float times
                // 90.
                SootObeliskEntity.raise(level, entity, this, victim.m_20182_(),
                        level.f_46441_.m_188501_() * 90);
            }
            level.m_5594_(null, entity.m_20183_(), SoundEvents.f_144126_,
                    SoundSource.PLAYERS, 1.6F, 0.6F);
        }

        // The marked targets are hurt, and those that took the hit are thrown up.
        if (this.marks.passed(18)) {
            for (LivingEntity victim : this.marked) {
                if (!victim.m_6084_() || victim.m_9236_() != level) continue;
                // Whether the user may fight the target is checked again at the hit, not only when
                // it was marked.
                if (!AkumaAim.mayFight(entity, victim, INSTANCE.get())) continue;
                // Only a hit that lands throws the target, so a victim that takes no damage stays
                // on the ground.
                if (AkumaSize.hurt(entity, this, victim,
                        TechniqueSource.of(entity, INSTANCE.get()),
                        AkumaAbilityHelper.scaledDamage(DAMAGE)))
                    AkumaMotion.shoveAlong(victim, Vec3.f_82478_, 0, THROW);
            }
        }
    }
}
