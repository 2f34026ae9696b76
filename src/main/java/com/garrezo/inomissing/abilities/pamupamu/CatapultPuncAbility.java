/*
 * Fires a volley of exploding CatapultPuncProjectile bullets through the RepeaterAbility trigger
 * cycle: five bullets normally, eight when Awakened. The start event stores the count in the shots
 * field and picks the matching pose. getMaxTriggers reads that field, and the custom shoot logic
 * fires on every trigger after the first. Because shots is fixed when the cast starts, the volley
 * size holds for the whole cast.
 */
package com.garrezo.inomissing.abilities.pamupamu;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.entities.projectiles.CatapultPuncProjectile;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.Awakened;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.RepeaterAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.RepeaterAbilityWrapperGoal;

/**
 * Catapult Punc — Pamu Pamu. Shoots multiple bullets from the launchers on both arms; awakened, more
 * of them. A repeater: each bullet inflates while flying and explodes on impact.
 *
 * <p>The shot count is read once when the pose begins, so an Awakening mid-cast cannot change the
 * volley underneath you.</p>
 */
public class CatapultPuncAbility extends RepeaterAbility
{
    /** Shots per volley; awakened, more. */
    private static final int SHOTS = 5;
    private static final int AWAKENED_SHOTS = 8;
    /**
     * Returned by getTriggerInterval as the spacing between triggers, in ticks.
     */
    private static final int INTERVAL = 4;

    /**
     * Blast size and per-bullet damage, handed to each projectile in getProjectileFactory.
     */
    private static final float BLAST = 1.5f;
    private static final float DAMAGE = 6;
    private static final float COOLDOWN = 240;

    public static final RegistryObject<AbilityCore<CatapultPuncAbility>> INSTANCE = MissingRegistry
            .registerAbility("catapult_punc", "Catapult Punc", (id, name) -> {
                Component[] desc = AbilityHelper.registerDescriptionText("inomissing", id,
                        new Pair[] { ImmutablePair.of("Shoots multiple bullets from the launchers on the user's arms, that inflates while flying and explodes on impact", null) });
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, CatapultPuncAbility::new)
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                PamuHelper.more(DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)), "x8 bullets"), AkumaSourceTooltip.iconless())
                        .addGoalWrapper(RepeaterAbilityWrapperGoal::new)
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/catapult_punc.png"))
                        .setSourceType(SourceType.INDIRECT, SourceType.PROJECTILE)
                        .setSourceHakiNature(SourceHakiNature.SPECIAL)
                        .setSourceElement(SourceElement.EXPLOSION)
                        .build("inomissing");
            });

    /** Ticks of the pose (awakened shoots more rounds, so holds the clip open longer). */
    private static final int POSE_TICKS = 24;

    /**
     * Nine triggers four ticks apart span 32 ticks, which fits inside 36. Six triggers span 20,
     * which fits inside POSE_TICKS of 24.
     */
    private static final int AWAKENED_POSE_TICKS = 36;

    /**
     * Drives the pose that the start event begins.
     */
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    /** Shots this volley. Set at the moment the pose begins. */
    private int shots = SHOTS;

    public CatapultPuncAbility(AbilityCore<CatapultPuncAbility> abilityCore)
    {
        super(abilityCore);
        this.addComponents(this.animationComponent);

        this.continuousComponent.addStartEvent((entity, ability) -> {
            // Awakened.pick returns AWAKENED_SHOTS or SHOTS. The animation is chosen from that
            // result rather than from a second Awakened check, so the pose and the volley always
            // agree.
            this.shots = Awakened.pick(entity, SHOTS, AWAKENED_SHOTS);
            boolean awakened = this.shots > SHOTS;
            this.animationComponent.start(entity,
                    awakened ? MissingAnimations.CATAPULT_PUNC_AWAKENED : MissingAnimations.CATAPULT_PUNC,
                    awakened ? AWAKENED_POSE_TICKS : POSE_TICKS);
        });

        this.setCustomShootLogic(entity -> {
            // The first trigger fires nothing. getMaxTriggers adds one trigger to make room for
            // it, so five shots give six triggers.
            if (this.repeaterComponent.getTriggerCount() > 1)
            {
                this.projectileComponent.shoot(entity, this.getProjectileSpeed(), this.getProjectileSpread());
                // Each bullet fired also plays its own sound at the user's position.
                entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11847_, SoundSource.PLAYERS, 0.8f, 1.4f);
            }
        });
    }

    /**
     * Read from shots, so it reflects the count picked when this cast started; before any start it
     * is SHOTS.
     */
    public int getMaxTriggers()
    {
        return this.shots + 1;
    }

    public int getTriggerInterval()
    {
        return INTERVAL;
    }

    /**
     * The cooldown applied to the whole volley, in ticks.
     */
    public float getRepeaterCooldown()
    {
        return COOLDOWN;
    }

    public float getProjectileSpeed()
    {
        return 2.5f;
    }

    @Override
    public CatapultPuncProjectile getProjectileFactory(LivingEntity entity)
    {
        // Builds a new projectile for each shot, with the user as owner and this ability's BLAST
        // and DAMAGE.
        return new CatapultPuncProjectile(MissingProjectiles.CATAPULT_PUNC.get(), entity.m_9236_(), entity, this, BLAST, DAMAGE);
    }
}
