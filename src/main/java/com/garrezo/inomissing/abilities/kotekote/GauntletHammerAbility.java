/*
 * Runs a two-stage area attack. Using it picks a landing spot, spawns two gauntlet entities
 * hovering above that spot and starts an 8-tick charge. The charge's tick handler turns the
 * gauntlets palm to palm and then drops them. The charge's end handler hurts and shoves the living
 * entities within a radius of the spot that AkumaAim.mayFight accepts, and then starts the
 * cooldown. The fields spot, top, across and hands carry one cast's state from onUseEvent through
 * onCastTick to onCast, which clears spot and hands; while charging, gauntletsHeld reports both
 * gauntlets as held.
 */
package com.garrezo.inomissing.abilities.kotekote;

import com.garrezo.akumalib.util.AbilityContext;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.TechniqueSource;
import com.garrezo.akumalib.util.TimeMarks;
import com.garrezo.inomissing.entities.KoteGauntletEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.NpcTargets;
import com.garrezo.inomissing.util.SizeRule;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;

public class GauntletHammerAbility extends Ability implements KoteHelper.Holding
{
    /**
     * REACH is the targeting and AI range before AkumaTargeting size scaling; DAMAGE is scaled by
     * AkumaAbilityHelper and then by AkumaSize before it is dealt.
     */
    private static final float REACH = 16.0F, DAMAGE = 30.0F;
    /**
     * RADIUS is the hit radius and OVER the hover height, both put through SizeRule.reach; PUSH
     * and LIFT are passed to AkumaMotion.shoveAlong together with the knockback direction.
     */
    private static final double RADIUS = 3.0, OVER = 4.0, PUSH = 0.4, LIFT = 0.6;
    /**
     * Used both for the tooltip and for startCooldown once the cast ends.
     */
    private static final float COOLDOWN = 280.0F;
    /**
     * Base half-gap between the two gauntlets, sized by AkumaSpawnSize, so unscaled they hover 2 ×
     * 0.65 = 1.3 blocks apart.
     */
    private static final double CLASP = 0.65;
    /**
     * CAST is the charge length given to startCharging. TURN is both the gauntlet count (loops,
     * needing, gauntletsHeld, the fall's flyTo time argument) and the charge time at which the
     * gauntlets turn. FALL is the charge time at which they drop, so the drop starts at 6, takes
     * TURN (2) as its time argument, and the hit comes when the charge ends at 8.
     */
    private static final int CAST = 8, TURN = 2, FALL = 6;

    /**
     * The goal wrapper lets AI users cast this within REACH; the advanced tooltip shows the
     * unscaled RADIUS and the charge length.
     */
    public static final RegistryObject<AbilityCore<GauntletHammerAbility>> INSTANCE = MissingRegistry.registerAbility("gauntlet_hammer",
            "Gauntlet Hammer",
            (key, title) -> new AbilityCore.Builder(key, title, AbilityCategory.DEVIL_FRUITS, GauntletHammerAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", key,
                            Pair.of("The user's two gauntlets, clasped, rise over the spot they are looking at"
                                    + " and crash down on it. Every enemy around it is hurt and thrown up."
                                    + " Takes both of the user's gauntlets.", null)))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN),
                            ChargeComponent.getTooltip(GauntletHammerAbility.CAST),
                            DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                            RangeComponent.getTooltip((float) RADIUS, RangeComponent.RangeType.AOE),
                            AkumaSourceTooltip.iconless())
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/gauntlet_hammer.png"))
                    .setSourceType(SourceType.BLUNT, SourceType.INDIRECT)
                    .setSourceHakiNature(SourceHakiNature.HARDENING)
                    .addGoalWrapper((entity, core) -> new ProjectileAbilityWrapperGoal(entity, core)
                            .setMaxDistance(REACH))
                    .build("inomissing"));

    private final AnimationComponent animationComponent;
    private final TimeMarks marks = new TimeMarks();
    private final ChargeComponent castComponent;
    /**
     * Landing point chosen on use, either the target's position or the aim point; it is null
     * between casts, and while it is null onCastTick does nothing and onCast skips the hit.
     */
    @Nullable
    private Vec3 spot;
    /**
     * Height of the chosen target, or 0 when aiming at a point; it is added to spot so the
     * gauntlets land on top of the target and the flash appears at that height.
     */
    private double top;
    /**
     * Sideways offset for the second gauntlet, with the first using its negation; it stays the
     * zero vector until the first use.
     */
    private Vec3 across = Vec3.f_82478_;
    /**
     * The two gauntlets of the current cast, in spawn order; cleared at the start of a use and
     * after the hit, and the tick handler skips dead ones.
     */
    private final List<KoteGauntletEntity> hands = new ArrayList<>();

    public GauntletHammerAbility(AbilityCore<GauntletHammerAbility> core)
    {
        super(core);
        this.animationComponent = new AnimationComponent(this);
        this.castComponent = new ChargeComponent(this, false)
                .addTickEvent(this::onCastTick)
                .addEndEvent(this::onCast);
        this.addComponents(this.animationComponent, this.castComponent);
        // While charging, the check succeeds without asking KoteHelper.needing, and onUseEvent
        // then returns at once, so a repeat use mid-cast neither fails nor starts a second cast.
        this.addCanUseCheck((entity, ability) -> this.castComponent.isCharging() ? Result.success()
                : KoteHelper.needing(TURN).canUse(entity, ability));
        KoteHelper.greyWhileFull(this, TURN);
        this.addUseEvent(this::onUseEvent);
    }

    /**
     * Counts both gauntlets as held only for the length of the charge, and none otherwise.
     */
    @Override
    public int gauntletsHeld()
    {
        return this.castComponent.isCharging() ? TURN : 0;
    }

    private void onUseEvent(LivingEntity entity, IAbility ability)
    {
        // Skips the client side, and skips any use while a cast is already charging so the running
        // cast's fields are not overwritten.
        if (this.castComponent.isCharging() || !(entity.m_9236_() instanceof ServerLevel level))
        {
            return;
        }
        float sizedRange = AkumaTargeting.sizedRange(entity, REACH);
        LivingEntity target = NpcTargets.inSight(entity, sizedRange, seen -> AkumaAim.mayFight(entity, seen, INSTANCE.get()));
        // A visible target that may be fought within the size-scaled range wins; without one the
        // gauntlets aim at the point the user looks at.
        this.spot = target != null ? target.m_20182_() : AkumaTargeting.aimPoint(entity, sizedRange);
        this.top = target != null ? target.m_20206_() : 0.0;
        // Example: with OVER unscaled at 4, a target standing at y 64 gives a hover point at y 68.
        Vec3 hoverPoint = this.spot.m_82520_(0.0, SizeRule.reach(entity, INSTANCE.get(), OVER), 0.0);
        // Sideways offset that keeps the two clasped gauntlets apart
        this.across = Vec3.m_82498_(0.0F, entity.m_146908_() + 90.0F).m_82490_(AkumaSpawnSize.around(entity, null, CLASP));
        // Drops the previous cast's gauntlets and time marks before the new pair is spawned.
        this.hands.clear();
        this.marks.reset();
        for (int i = 0; i < TURN; i++)
        {
            KoteGauntletEntity gauntlet = KoteHelper.gauntlet(level, entity, KoteHelper.hand(entity, i == 0), i == 0,
                    1.4F, 1.0F, 16);
            // The first gauntlet goes to the negative side and the second to the positive side,
            // each with 4 as flyTo's time argument.
            gauntlet.flyTo(hoverPoint.m_82549_(i == 0 ? this.across.m_82490_(-1.0) : this.across), 4);
            this.hands.add(gauntlet);
        }
        level.m_5594_(null, BlockPos.m_274446_(hoverPoint), SoundEvents.f_12089_,
                SoundSource.PLAYERS, 0.4F, 1.2F);
        this.animationComponent.start(entity, MissingAnimations.GAUNTLET_HAMMER, 14);
        // The charge starts last, after spot, top, across and hands are set, because the tick and
        // end handlers read them.
        this.castComponent.startCharging(entity, CAST);
    }

    private void onCastTick(LivingEntity entity, IAbility ability)
    {
        Vec3 spot = this.spot;
        if (entity.m_9236_().m_5776_() || spot == null)
        {
            return;
        }
        // Feeds the current charge time into marks, so the passed checks below are measured
        // against how far the charge has run.
        this.marks.at(this.castComponent.getChargeTime());
        // Gauntlets turn palm to palm first, then drop onto the spot
        boolean turned = this.marks.passed(TURN);
        boolean fall = this.marks.passed(FALL);
        for (int i = 0; i < this.hands.size(); i++)
        {
            KoteGauntletEntity hand = this.hands.get(i);
            if (!hand.m_6084_())
            {
                continue;
            }
            // Same side assignment as at spawn: index 0 takes the negative offset, index 1 the
            // positive one.
            Vec3 offset = i == 0 ? this.across.m_82490_(-1.0) : this.across;
            if (turned)
            {
                // Each gauntlet points down and turns its palm against its own offset, toward the
                // middle and so toward the other gauntlet.
                hand.point(new Vec3(0.0, -1.0, 0.0));
                hand.palm(offset.m_82490_(-1.0));
            }
            if (fall)
            {
                // Reissued on every tick from FALL on, aiming at the spot raised by top and
                // keeping the two gauntlets apart by the same offset.
                hand.flyTo(spot.m_82520_(0.0, this.top, 0.0).m_82549_(offset), TURN);
            }
        }
    }

    private void onCast(LivingEntity entity, IAbility ability)
    {
        Vec3 spot = this.spot;
        // The hit needs a server level, a living user and a spot; the cleanup after this block
        // runs even when one of these is missing.
        if (entity.m_9236_() instanceof ServerLevel level && entity.m_6084_() && spot != null)
        {
            double reach = SizeRule.reach(entity, INSTANCE.get(), RADIUS);
            TechniqueSource source = TechniqueSource.of(entity, INSTANCE.get());
            float damage = AkumaSize.damage(entity, this, AkumaAbilityHelper.scaledDamage(DAMAGE));
            // The box query covers a cube with half-size reach around the spot, and the distance
            // test narrows it to a sphere. Example: with reach 3, an entity at offset (3, 3, 0) is
            // inside the box but √18 ≈ 4.2 away, so it is left out.
            List<LivingEntity> victims = AbilityContext.fixed(() ->
                    level.m_6443_(LivingEntity.class,
                            new AABB(spot, spot).m_82400_(reach),
                            seen -> seen.m_20182_().m_82557_(spot) <= reach * reach
                                    && AkumaAim.mayFight(entity, seen, INSTANCE.get())));
            for (LivingEntity victim : victims)
            {
                // Only victims that hurtBurst reports as hurt are knocked back.
                if (AkumaAbilityHelper.hurtBurst(victim, source, damage))
                {
                    // Horizontal direction from the spot to the victim, with y zeroed. Example: a
                    // victim at spot + (2, 1, 0) gives (2, 0, 0), which normalises to (1, 0, 0). A
                    // victim straight above the spot gives a near-zero vector, so the user's look
                    // direction is used instead of normalising zero.
                    Vec3 pull = victim.m_20182_().m_82546_(spot).m_82542_(1.0, 0.0, 1.0);
                    AkumaMotion.shoveAlong(victim, pull.m_82556_() < 1.0E-4 ? entity.m_20154_() : pull.m_82541_(), PUSH, LIFT);
                }
            }
            KoteHelper.sparks(level, spot.m_82520_(0.0, 0.3, 0.0), 30, reach * 0.5);
            KoteHelper.shock(level, spot.m_82520_(0.0, 0.05, 0.0), reach, false, 0.0F);
            KoteHelper.flash(level, entity, INSTANCE.get(), spot.m_82520_(0.0, this.top, 0.0), TURN);
            // Bolt count is 6 plus nextInt(3), so 6 to 8 bolts.
            KoteHelper.lightning(level, entity, INSTANCE.get(), spot.m_82520_(0.0, 0.1, 0.0),
                    6 + level.m_213780_().m_188503_(3), 2.5F, 1.0F, 10, true);
            level.m_5594_(null, BlockPos.m_274446_(spot), SoundEvents.f_11913_,
                    SoundSource.PLAYERS, 0.8F, 1.3F);
        }
        // Clearing spot makes any later tick do nothing, and the cooldown starts even when the hit
        // was skipped.
        this.spot = null;
        this.hands.clear();
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
