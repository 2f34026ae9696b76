/*
 * Runs a one-shot devil-fruit ability that throws a fan of bouncing balls. onUseEvent works only
 * on the server: it starts a POSE_TICKS animation and asks BeriHelper.atKeyMoment to run the throw
 * at tick HIT. The throw spreads BALLS balls evenly across FAN degrees around the user's look
 * direction. All balls of one throw share a single hit map, so the per-target cap covers the whole
 * fan. The cooldown starts right at use, not at the throw.
 */
package com.garrezo.inomissing.abilities.beriberi;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.SizeTooltips;
import com.garrezo.inomissing.entities.BeriBallEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.MissingRegistry;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;

/**
 * Bounce — flings a fan of berry-leg balls in front of the user. They bounce off the ground and the walls and hit
 * everything they touch. The balls: {@link BeriBallEntity#bounce}
 *
 * Nature: Hardening.
 * Type: Blunt.
 *
 * @see BeriBallEntity
 */
public class BounceAbility extends Ability {
    /**
     * Must be at least 2, since the fan spacing divides by BALLS − 1.
     */
    public static final int BALLS = 5; // The fan
    public static final int BOUNCES = 4;
    public static final float DAMAGE = 4.0F;
    /**
     * Cap on hits per target for one throw; the tooltip shows 2 × 4 = 8 as the most damage.
     */
    public static final int HITS_PER_TARGET = 2;
    /**
     * The tooltip shows LIFE / 20 in integer division, so 60 shows as 3 s and a value that is not
     * a multiple of 20 would be rounded down.
     */
    public static final int LIFE = 60; // Lifetime of a ball in ticks

    private static final float FAN = 50.0F; // Degrees between the outer two
    private static final double SPEED = 0.85D; // Launch speed
    private static final float COOLDOWN = 320.0F;

    private static final Component STAT_BALLS = MissingRegistry.stat("beri_balls", "Balls");
    private static final Component STAT_BOUNCES = MissingRegistry.stat("beri_bounces", "Bounces");
    private static final Component STAT_TIME = MissingRegistry.stat("duration", "Duration");
    private static final Component STAT_MAX = MissingRegistry.stat("beri_max_target", "Max Damage per Target");
    public static final RegistryObject<AbilityCore<BounceAbility>> INSTANCE = MissingRegistry.registerAbility("beri_bounce", "Bounce", (abilityId, registryName) ->
        new AbilityCore.Builder<>(abilityId, registryName, AbilityCategory.DEVIL_FRUITS, BounceAbility::new)
            .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", abilityId,
                ImmutablePair.of("The user throws berry balls of their body in front of them, they bounce off the ground and the walls and hit everything they touch", null),
                ImmutablePair.of("The balls are both legs, they fly back to the user after and must be back to use it again", null)))
            .addAdvancedDescriptionLine(
                AbilityDescriptionLine.NEW_LINE,
                CooldownComponent.getTooltip(COOLDOWN),
                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                (player, ability) -> new AbilityStat.Builder(STAT_BALLS, BALLS).build().getStatDescription(),
                (player, ability) -> new AbilityStat.Builder(STAT_BOUNCES, BOUNCES).build().getStatDescription(),
                SizeTooltips.damageLine(STAT_MAX, HITS_PER_TARGET * DAMAGE),
                (player, ability) -> new AbilityStat.Builder(STAT_TIME, LIFE / 20).withUnit(Component.m_237113_("s")).build().getStatDescription(),
                AkumaSourceTooltip.iconless())
            .setIcon(new ResourceLocation("inomissing", "textures/abilities/beri_bounce.png")).setSourceHakiNature(SourceHakiNature.HARDENING)
            .setSourceType(new SourceType[] { SourceType.BLUNT })
            .addGoalWrapper((entity, core) -> new ProjectileAbilityWrapperGoal(entity, core).setMaxDistance(12.0F))
            .build("inomissing"));

    private static final int POSE_TICKS = 10;
    /**
     * Must stay below POSE_TICKS so the throw happens while the pose is still playing.
     */
    private static final int HIT = 5; // Tick of the pose at which the balls are thrown
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public BounceAbility(AbilityCore<BounceAbility> core) {
        super(core);
        BeriBody.needs(this, 4);
        this.addComponents(this.animationComponent);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // Balls are spawned only on the server, so the client never creates its own copies.
        if (!(entity.m_9236_() instanceof ServerLevel level))
            return;
        this.animationComponent.start(entity, MissingAnimations.BERI_BOUNCE, POSE_TICKS);

        BeriHelper.atKeyMoment(entity, HIT, () -> {
            // Hits per target, shared by all balls of this throw
            Map<UUID, Integer> struck = new HashMap<>();
            // Taken when the callback runs, so the fan follows where the user looks at the key
            // moment, not at the press.
            Vec3 fan = entity.m_20154_();
            for (int i = 0; i < BALLS; i++) {
                // Even spread from −FAN/2 to +FAN/2: with 50 degrees and 5 balls the angles are
                // −25, −12.5, 0, 12.5 and 25.
                float angle = (-FAN / 2F) + FAN * i / (BALLS - 1F);
                // Degrees are turned into radians before rotating; the 0.15 lift is added and the
                // vector normalised and scaled, so every ball leaves with the same 0.85 speed and
                // a slight upward tilt.
                Vec3 launch = fan.m_82524_(angle * ((float) Math.PI / 180F)).m_82520_(0, 0.15D, 0).m_82541_().m_82490_(SPEED);
                // The same struck map goes to each ball, so a target hit by several balls is
                // capped at HITS_PER_TARGET in total.
                level.m_7967_(BeriBallEntity.bounce(entity, INSTANCE.get(), launch, struck));
            }
            level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12387_, SoundSource.PLAYERS, 1.0F, 1.2F);
        });
        // Starts at once on use, so it already runs while the pose plays and before the balls are
        // thrown.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
