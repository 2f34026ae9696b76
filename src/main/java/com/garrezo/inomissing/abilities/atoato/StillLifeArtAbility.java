/*
 * Replaces nearby enemy projectiles with falling still-life pieces while a continuous component
 * runs. Its start event plays the animation and a sound, its tick event does the work, and its end
 * event stops the animation and starts the cooldown. Each server tick checks projectiles near the
 * user with isAgainst and swaps each match for an AtoStillLifeEntity with a coloured burst. Every
 * fourth tick also draws a rotating paint ring sized by SizeRule, and the shared made counter
 * picks each burst's colour.
 */
package com.garrezo.inomissing.abilities.atoato;

import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.Shots;
import com.garrezo.inomissing.entities.AtoStillLifeEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.SizeRule;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.joml.Vector3f;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ActiveBuffAbilityWrapperGoal;

/**
 * Ato Ato no Mi: Still Life Art.
 *
 * For a while, enemy projectiles that come near the user are removed and
 * replaced by small still-life pieces that fall to the ground. Using the
 * ability again ends it.
 */
public class StillLifeArtAbility extends Ability {
    /**
     * One length is passed to both triggerContinuity and the animation, so the pose and the effect
     * last equally long; it also feeds the hold tooltip.
     */
    private static final int HOLD = 100;
    /**
     * Grows the user's bounding box on every side for the projectile scan, and is the base the
     * ring's scaled reach is compared with.
     */
    private static final float RADIUS = 4.0F;
    private static final float COOLDOWN = 400.0F;
    /**
     * Four RGB colours with channels in 0..1, always indexed modulo their count so any counter
     * maps to one of them.
     */
    private static final Vector3f[] PAINT = {
            new Vector3f(0.94f, 0.82f, 0.25f),
            new Vector3f(0.38f, 0.78f, 0.90f),
            new Vector3f(0.90f, 0.35f, 0.67f),
            new Vector3f(0.47f, 0.82f, 0.43f)
    };

    /**
     * Registered in the inomissing namespace with description, cooldown, hold and area tooltips,
     * plus a buff-style goal wrapper so mobs can use it.
     */
    public static final RegistryObject<AbilityCore<StillLifeArtAbility>> INSTANCE =
            MissingRegistry.registerAbility("still_life_art", "Still Life Art",
                    (id, displayName) -> {
                        Component[] components = AbilityHelper.registerDescriptionText("inomissing", id, ImmutablePair.of(
                                "For a few seconds, all enemy projectiles that get close to the user are turned into small harmless pieces of art that fall to the ground. Using it again ends it.", null));
                        return new AbilityCore.Builder<StillLifeArtAbility>(id, displayName, AbilityCategory.DEVIL_FRUITS, StillLifeArtAbility::new)
                                .addDescriptionLine(components)
                                .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                        CooldownComponent.getTooltip(COOLDOWN),
                                        ContinuousComponent.getTooltip(HOLD),
                                        RangeComponent.getTooltip(RADIUS, RangeComponent.RangeType.AOE),
                                        AkumaSourceTooltip.iconless())
                                .addGoalWrapper(ActiveBuffAbilityWrapperGoal::new)
                                .setIcon(new ResourceLocation("inomissing", "textures/abilities/still_life_art.png"))
                                .build("inomissing");
                    });

    private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
            .addStartEvent(this::onStart)
            .addTickEvent(this::onTick)
            .addEndEvent((entity, ability) -> {
                this.animationComponent.stop(entity);
                cooldownComponent.startCooldown(entity, COOLDOWN);
            });
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    /**
     * Running count of pieces made; nothing here resets it, so it carries on across separate uses
     * of the ability.
     */
    private int made;

    public StillLifeArtAbility(AbilityCore<StillLifeArtAbility> core) {
        super(core);
        this.addComponents(continuousComponent, animationComponent);
        // Every use, first or repeat, goes through triggerContinuity with the same HOLD length.
        this.addUseEvent((entity, ability) -> continuousComponent.triggerContinuity(entity, HOLD));
    }

    private void onStart(LivingEntity entity, IAbility ability) {
        this.animationComponent.start(entity, MissingAnimations.ATO_STILL_LIFE, HOLD);
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_144243_, SoundSource.PLAYERS, 1.4F, 1.2F);
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        // Off the server nothing happens; a projectile must pass both the coarse box scan and the
        // squared-distance test to be swapped.
        if (!(entity.m_9236_() instanceof ServerLevel sl)) return;

        // Enemy projectiles within 4.5 blocks of the user's middle are removed
        // and replaced by a falling still-life piece.
        for (Projectile shot : sl.m_6443_(Projectile.class, entity.m_20191_().m_82400_(RADIUS),
                s -> s.m_6084_()
                        && s.m_20275_(entity.m_20185_(), entity.m_20227_(0.5), entity.m_20189_()) <= 20.25
                        && isAgainst(entity, s))) {
            // made++ gives the piece the current count and then raises it, so the burst below uses
            // the next colour: with made at 0 the piece gets 0 and the burst takes PAINT[1].
            sl.m_7967_(new AtoStillLifeEntity(MissingProjectiles.ATO_STILL_LIFE.get(), sl,
                    shot.m_20185_(), shot.m_20186_(), shot.m_20189_(), made++));
            sl.m_8767_(AtoHelper.paint(PAINT[made % PAINT.length], 1.4F),
                    shot.m_20185_(), shot.m_20186_(), shot.m_20189_(), 8, 0.2, 0.2, 0.2, 0);
            sl.m_5594_(null, shot.m_20183_(), SoundEvents.f_144245_, SoundSource.PLAYERS, 0.8F, 1.6F);
            // Discarded only after its position has fed the piece, burst and sound; the scan
            // returned its own list, so removing entities here does not disturb the loop.
            shot.m_146870_();
        }

        // A ring of paint particles at the (size-scaled) radius every 4 ticks
        if (entity.f_19797_ % 4 == 0) {
            // Only the ring uses the size-scaled reach; size is its ratio to RADIUS, so a reach of
            // 6 gives 1.5.
            double r = SizeRule.reach(entity, INSTANCE.get(), RADIUS);
            float size = (float) (r / RADIUS);
            for (int i = 0; i < 12; i++) {
                // Twelve steps of pi/6 give 30 degree spacing around a full circle, and the
                // tick-count offset turns the ring 0.4 radians between draws four ticks apart.
                double a = entity.f_19797_ * 0.1 + i * Math.PI / 6.0;
                // Scale is a random 1.1 to 1.5 times size; each particle sits one block above the
                // feet with a vertical spread of 0.3.
                sl.m_8767_(AtoHelper.paint(PAINT[i % PAINT.length],
                                (1.1F + 0.4F * sl.f_46441_.m_188501_()) * size),
                        entity.m_20185_() + Math.cos(a) * r,
                        entity.m_20186_() + 1.0,
                        entity.m_20189_() + Math.sin(a) * r, 1, 0, 0.3, 0, 0);
            }
        }
    }

    // Projectile types in this tag are never painted over.
    public static final TagKey<EntityType<?>> NOT_PAINTED = TagKey.m_203882_(Registries.f_256939_,
            new ResourceLocation("inomissing", "ato_not_painted"));

    private boolean isAgainst(LivingEntity entity, Projectile projectile) {
        if (projectile.m_6095_().m_204039_(NOT_PAINTED) || Shots.atRest(projectile)) return false;
        Entity owner = projectile.m_19749_();
        // An ownerless projectile counts as hostile, the user's own never does, and any other
        // owner must be an enemy by AkumaTargeting.
        return owner == null || (owner != entity && AkumaTargeting.isEnemy(entity, owner));
    }
}
