/*
 * Defines an ability that, on use, plays a short pose, starts its cooldown at once and then fires
 * a cone of needle projectiles along the user's look when the pose reaches its whip tick. The
 * registered core supplies the tooltip lines, icon, damage source types and a goal wrapper for AI
 * users. A package-level static helper instead sprays needles in an even ring around any entity,
 * with its own count and damage.
 */
package com.garrezo.inomissing.abilities.pamupamu;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.entities.projectiles.PuncHairProjectile;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;

public class PuncHairAbility extends Ability {

    /**
     * Each use fires this many needles, one per pass of the loop in spray.
     */
    private static final int NEEDLES = 10;
    /**
     * Passed as the inaccuracy of every shot, so a larger value scatters the needles wider around
     * the look direction; the ring spray uses a fixed 2.0 instead.
     */
    private static final float SPREAD = 14F;
    private static final float SPEED = 2.0F;
    /**
     * Handed to each needle unscaled, while the tooltip shows the scaled value.
     */
    private static final float DAMAGE = 2.5F;

    /**
     * In ticks, so 240 is twelve seconds at twenty ticks a second.
     */
    private static final float COOLDOWN = 240.0F;

    /**
     * The goal wrapper gives AI users a maximum distance of 12 blocks for this ability.
     */
    public static final RegistryObject<AbilityCore<PuncHairAbility>> INSTANCE = MissingRegistry.registerAbility(
            "punc_hair",
            "Punc Hair", (abilityId, name) -> {

                Component[] desc = AbilityHelper.registerDescriptionText(
                        "inomissing",
                        abilityId,
                        Pair.of("The user's hair explodes into a lot of needles that paralyzes the enemies they hit.", null));

                return new AbilityCore.Builder(
                        abilityId, name, AbilityCategory.DEVIL_FRUITS,
                        PuncHairAbility::new)
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                                AkumaSourceTooltip.iconless())
                        .addGoalWrapper((entity, ability) -> new ProjectileAbilityWrapperGoal(entity, ability).setMaxDistance(12.0F))
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/punc_hair.png"))
                        .setSourceType(SourceType.SLASH, SourceType.PROJECTILE)
                        .setSourceHakiNature(SourceHakiNature.SPECIAL)
                        .build("inomissing");
            });

    /** The pose length, in ticks. */
    private static final int POSE_TICKS = 14;
    /** The tick the hair flies at — a touch before the pose is done. */
    private static final int WHIP = 8;

    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public PuncHairAbility(AbilityCore<PuncHairAbility> core) {
        super(core);
        // The animation component has to be added here for the ability to run it when start is
        // called.
        this.addComponents(this.animationComponent);

        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        this.animationComponent.start(entity, MissingAnimations.PUNC_HAIR, POSE_TICKS);
        // The needles fly out at the key moment of the pose.
        PamuHelper.atKeyMoment(entity, WHIP, () -> spray(entity));
        // Started on use rather than when the needles fly, so it already counts down during the
        // pose.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    /** Fires the spray of needles where the user looks. */
    private void spray(LivingEntity entity) {
        for (int index = 0; index < NEEDLES; index++) {
            PuncHairProjectile projectile = new PuncHairProjectile(MissingProjectiles.PUNC_HAIR.get(),
                    entity.m_9236_(), entity, this, DAMAGE);
            // Each needle starts 0.2 blocks above the user's eye height, so the spray leaves from
            // about the head.
            projectile.m_6034_(entity.m_20185_(), entity.m_20188_() + 0.2, entity.m_20189_());
            // Each needle flies along the user's look, scattered by the spread.
            projectile.m_37251_(entity, entity.m_146909_(), entity.m_146908_(), 0.0F, SPEED, SPREAD);
            entity.m_9236_().m_7967_(projectile);
        }
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 0.6F, 1.8F);
    }

    /**
     * Sprays {@code count} needles evenly on every side of {@code entity}, each at a slight random pitch.
     */
    static void sprayAround(LivingEntity entity, IAbility ability, int count, float damage) {
        // The yaw of needle index is index * 360 / count; with count 8 that gives 0, 45, 90 and so
        // on up to 315 degrees, closing the ring evenly, and a count of zero or less spawns
        // nothing.
        for (int index = 0; index < count; index++) {
            PuncHairProjectile projectile = new PuncHairProjectile(MissingProjectiles.PUNC_HAIR.get(), entity.m_9236_(), entity, ability, damage);
            // Spawned at half the entity's height rather than at the eyes, so the ring sits around
            // its middle.
            projectile.m_6034_(entity.m_20185_(), entity.m_20186_() + entity.m_20206_() * 0.5, entity.m_20189_());
            // The pitch is -10 plus a random float in [0, 1) times 20, so it ranges from -10 up to
            // just under 10 degrees, tilting each needle slightly up or down.
            projectile.m_37251_(entity, -10.0F + entity.m_217043_().m_188501_() * 20.0F, index * 360.0F / count, 0.0F, SPEED, 2.0F);
            entity.m_9236_().m_7967_(projectile);
        }
    }
}
