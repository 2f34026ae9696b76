package com.garrezo.inomissing.abilities.umaumapegasus;

import com.garrezo.akumalib.util.AbilityContext;
import com.garrezo.akumalib.util.AbilityProgress;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.ParticleBursts;
import com.garrezo.akumalib.util.ZoanMounts;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.SizeRule;
import com.garrezo.inomissing.util.WindUpStrikeAbility;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * The wings open wide and beat forward together, sending a wave of feathers that damages and shoves
 * every enemy in a cone in front of the user. Usable in the fly and assault forms; it reaches
 * further while flying.
 */
public class PegasusWingGustAbility extends WindUpStrikeAbility {

    /**
     * Base damage before scaledDamage; the tooltip and the strike both scale it the same way, so
     * they stay in agreement.
     */
    private static final float DAMAGE = 8.0f;
    /** Length of the wind-up, in ticks. */
    public static final int TICKS = 12;
    /** The tick at which the wings strike, halfway through. */
    private static final int STRIKE_TICK = 6;
    /** How far in front the gust reaches. */
    private static final float REACH = 6.0F;
    /** The reach while flying. */
    private static final float FLY_REACH = REACH + 2.0F;
    /** Half-angle of the cone, in degrees. */
    private static final double CONE = 60.0;
    /** Horizontal and vertical push given to each struck entity. */
    private static final double PUSH = 2.2;
    /**
     * LIFT is the vertical part of the shove and PUSH the horizontal part along the facing.
     */
    private static final double LIFT = 0.45;

    /**
     * 200 ticks, or ten seconds.
     */
    private static final float COOLDOWN = 200f;

    /**
     * The AI goal uses the plain REACH as its maximum distance even though flying reaches further,
     * so mobs never try from the flying range.
     */
    public static final RegistryObject<AbilityCore<PegasusWingGustAbility>> INSTANCE = MissingRegistry.registerAbility("pegasus_wing_gust", "Wing Gust",
            (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, PegasusWingGustAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id,
                            ImmutablePair.of("The user opens their wings wide and beats them forward, pushing every enemy in front far away", null)))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN),
                            DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                            RangeComponent.getTooltip(REACH, FLY_REACH, RangeComponent.RangeType.AOE),
                            AkumaSourceTooltip.iconless())
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/pegasus_wing_gust.png"))
                    .setSourceHakiNature(SourceHakiNature.SPECIAL)
                    .setSourceType(SourceType.PHYSICAL)
                    .addGoalWrapper((mob, core) -> new OneShotGoals.Area<>(mob, core)
                            .setMinDistance(0.0F).setMaxDistance(REACH))
                    .build("inomissing"));

    /**
     * Kept as a field so strike can hand it to hurtBurst for every victim.
     */
    private final DealDamageComponent dealDamageComponent;

    public PegasusWingGustAbility(AbilityCore<PegasusWingGustAbility> core) {
        // TICKS and STRIKE_TICK must stay in step: STRIKE_TICK has to fall inside the wind-up, or
        // the strike would never land.
        super(core, TICKS, STRIKE_TICK, COOLDOWN);
        this.dealDamageComponent = new DealDamageComponent(this);
        // The continuous component from the base class is registered here together with the damage
        // component.
        addComponents(this.continuousComponent, this.dealDamageComponent);
        // The use check lets either point through, while inForm below narrows the forms that
        // count.
        addCanUseCheck(PegasusHelper.EITHER_POINT);
    }

    /**
     * Usable in the fly and assault forms.
     */
    @Override
    protected boolean inForm(LivingEntity user) {
        // The walking form is left out, so using the gust there fails this check.
        return PegasusHelper.isFly(user) || PegasusHelper.isAssault(user);
    }

    /**
     * The wind-up sound plays at the start rather than at the strike.
     */
    @Override
    protected void onStart(LivingEntity user) {
        // Plays on whichever side runs this; the null player means it is heard by everyone nearby.
        user.m_9236_().m_5594_(null, user.m_20183_(), SoundEvents.f_11893_, SoundSource.PLAYERS, 1.2F, 1.2F);
    }

    /**
     * Runs once, at STRIKE_TICK, on the server.
     */
    @Override
    protected void strike(LivingEntity user, ServerLevel sl) {
        // Reach scales with the user's size and is longer while flying.
        double reach = SizeRule.reach(user, INSTANCE.get(), PegasusHelper.isFly(user) ? FLY_REACH : REACH) + user.m_20205_() / 2.0;
        // The same facing drives the particle line, the cone test and the shove direction.
        Vec3 facing = AkumaAim.facing(user);

        // Feathers along the gust line.
        for (int i = 1; i <= 6; i++) {
            // Six points split the reach into equal steps, one block above the feet. With a reach
            // of 6 they fall at 1, 2, … 6 blocks.
            Vec3 at = user.m_20182_().m_82549_(facing.m_82490_(reach * i / 6)).m_82520_(0, 1.0, 0);
            // The horizontal spread grows with i, so the feathers fan out with distance: 0.2 at
            // the first point, 1.2 at the last.
            ParticleBursts.burst(sl, MissingParticles.PEGASUS_FEATHER, at.f_82479_, at.f_82480_, at.f_82481_, 3, 0.4 * i / 2, 0.4, 0.4 * i / 2, 0.08);
        }

        // Scaled once per strike, not once per victim.
        float damage = AkumaAbilityHelper.scaledDamage(DAMAGE);
        // Vertical half-height of the search box, scaled by size in the same way as reach.
        double height = SizeRule.reach(user, INSTANCE.get(), 1.5);
        // cos 60° is 0.5, so the cone is 120° wide in total.
        double cosCone = Math.cos(Math.toRadians(CONE));
        // The box reaches out in every direction; the distance and cone tests below narrow it
        // down.
        List<LivingEntity> victims = AbilityContext.fixed(() -> sl.m_6443_(LivingEntity.class,
                user.m_20191_().m_82377_(reach, height, reach),
                e -> ZoanMounts.mayStrike(user, e, INSTANCE.get())));
        for (LivingEntity victim : victims) {
            // Flattened onto the horizontal plane, so height differences do not count against
            // range or angle.
            Vec3 rel = victim.m_20182_().m_82546_(user.m_20182_()).m_82542_(1, 0, 1);
            double dist = rel.m_82553_();
            // Half the victim's width is added, so a large entity whose edge is in range is still
            // hit.
            if (dist > reach + victim.m_20205_() / 2.0) continue;
            // Only entities inside the cone in front are hit; those almost on top of the user always are.
            if (dist > 0.5 && facing.m_82526_(rel.m_82541_()) < cosCone) continue;

            // If the hit does not land, the victim is not shoved either.
            if (!AkumaAbilityHelper.hurtBurst(dealDamageComponent, user, victim, damage)) continue;
            // The shove follows the user's facing, not the line from user to victim.
            AkumaMotion.shoveAlong(victim, facing, PUSH, LIFT);
        }
    }

    /**
     * Animation progress that rises and falls over the wind-up.
     */
    public static float progress(LivingEntity user, float partialTick) {
        // The bar peaks at the middle of the wind-up, which is where STRIKE_TICK sits (6 of 12).
        return AbilityProgress.riseFall(AbilityProgress.fraction(user, INSTANCE.get(), TICKS, partialTick), 0.5f);
    }

}
