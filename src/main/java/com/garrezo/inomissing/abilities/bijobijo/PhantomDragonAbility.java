/*
 * Spawns a BijoDragonEntity ahead of the user and ties it to them, as an ability driven by the
 * IllusionAbility base through its gesture, cast and continuous phases. cast places the dragon,
 * sizes it with AkumaSpawnSize, passes the user to raise, adds it to the ServerLevel, then plays
 * particles and a sound and calls made. illusions finds the user's live dragons, and dismiss calls
 * go on each one the base hands it. The base also asks fullCooldown, which this class answers with
 * true in every case.
 */
package com.garrezo.inomissing.abilities.bijobijo;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.inomissing.entities.BijoDragonEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingMobs;
import com.garrezo.inomissing.util.MissingRegistry;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;

/** A huge phantom dragon rises before the user, roars and strikes the ground. */
public class PhantomDragonAbility extends IllusionAbility {

    /**
     * Cast length handed to the base constructor and shown as the charge tooltip.
     */
    public static final int CAST = 16;

    private static final int GESTURE = 22;
    /**
     * One constant feeds both the cooldown tooltip and the constructor, so the two cannot drift
     * apart.
     */
    private static final float COOLDOWN = 1800F;

    /**
     * Tooltip figures set here (200 continuous, 12 AOE range, scaled 10 damage) are separate
     * literals, so changing the constructor's 200 does not update the continuous tooltip.
     */
    public static final RegistryObject<AbilityCore<PhantomDragonAbility>> INSTANCE = MissingRegistry.registerAbility("bijo_phantom_dragon",
            "Phantom Dragon", (id, name) -> new AbilityCore.Builder(id, name, AbilityCategory.DEVIL_FRUITS, PhantomDragonAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id,
                            ImmutablePair.of("The user raises a huge phantom dragon in front of them for 10 seconds. It roars, making nearby enemies flee, then strikes the ground in front of it three times", null),
                            ImmutablePair.of("Using it again makes the dragon vanish", null)))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN), ChargeComponent.getTooltip(CAST),
                            ContinuousComponent.getTooltip(200.0F), RangeComponent.getTooltip(12.0F, RangeComponent.RangeType.AOE),
                            DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(10.0F)))
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/bijo_phantom_dragon.png"))
                    .setSourceType(SourceType.BLUNT, SourceType.INDIRECT)
                    .setSourceHakiNature(SourceHakiNature.SPECIAL)
                    .addGoalWrapper((mob, core) -> new ProjectileAbilityWrapperGoal(mob, core).setMinDistance(2F).setMaxDistance(9F))
                    .build("inomissing"));

    public PhantomDragonAbility(AbilityCore<PhantomDragonAbility> core) {
        // Arguments are animation, gesture, cast, cooldown and then 200, the same figure as the
        // ContinuousComponent tooltip; keep the two equal so the tooltip matches.
        super(core, MissingAnimations.BIJO_PHANTOM_DRAGON, GESTURE, CAST, COOLDOWN, 200);
        this.addComponents(this.animationComponent, this.castComponent, this.continuousComponent);
    }

    @Override
    protected List<? extends Entity> illusions(ServerLevel level, LivingEntity entity) {
        // Keeps only BIJO_DRAGON entities that pass m_6084_ and whose m_19749_ is this same user
        // object, compared by reference, so other users' dragons are never returned.
        return level.m_143280_(MissingMobs.BIJO_DRAGON.get(), e -> e.m_6084_() && e.m_19749_() == entity);
    }

    /**
     * The unchecked cast holds because illusions only yields entities of the BIJO_DRAGON type.
     */
    @Override
    protected void dismiss(ServerLevel level, Entity entity) {
        ((BijoDragonEntity) entity).go(level);
    }

    @Override
    protected boolean fullCooldown() {
        return true;
    }

    @Override
    protected void cast(LivingEntity entity, IAbility ability) {
        // Does nothing unless the user is on a ServerLevel and passes m_6084_.
        if (!(entity.m_9236_() instanceof ServerLevel level) || !entity.m_6084_()) {
            return;
        }
        BijoDragonEntity dragon = MissingMobs.BIJO_DRAGON.get().m_20615_(level);
        // A null from m_20615_ stops before made, so no particles, sound or made call happen.
        if (dragon == null) {
            return;
        }
        // Spawn in front of the user along their horizontal facing.
        Vec3 look = entity.m_20154_().m_82542_(1.0D, 0.0D, 1.0D);
        // When the flattened look vector's m_82556_ is under 1.0E-4 the fixed vector (0, 0, 1) is
        // used instead of m_82541_, so a degenerate facing still yields a direction.
        Vec3 forward = look.m_82556_() < 1.0E-4D ? new Vec3(0.0D, 0.0D, 1.0D) : look.m_82541_();
        // The offset along forward comes from AkumaSpawnSize.before with 5.0 passed in; with
        // forward (0, 0, 1) and a result of 5, a user at (10, 64, 10) places the dragon at (10,
        // 64, 15).
        Vec3 before = entity.m_20182_().m_82549_(forward.m_82490_(AkumaSpawnSize.before(entity, this, 5.0D)));
        // Position and yaw are set before bodySized and raise, and the entity is added to the
        // level only after all three.
        dragon.m_7678_(before.f_82479_, before.f_82480_, before.f_82481_, entity.m_146908_(), 0.0F);
        AkumaSpawnSize.bodySized(dragon, entity, this);
        dragon.raise(entity);
        level.m_7967_(dragon);
        // Particles are centred half of m_20206_ above the spawn point, using the size bodySized
        // gave the dragon.
        BijoHelper.glints(level, before.f_82479_, before.f_82480_ + dragon.m_20206_() / 2.0D, before.f_82481_, dragon.m_20205_(), dragon.m_20206_(), 40);
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_276532_, SoundSource.PLAYERS, 1.5F, 0.8F);
        // Reached only after a successful spawn.
        this.made(entity);
    }
}
