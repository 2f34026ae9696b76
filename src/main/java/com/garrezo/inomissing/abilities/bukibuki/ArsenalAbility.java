/*
 * Lets an awakened Buki Buki user stand cannon entities on blocks they look at, with up to CHARGES
 * placements before the long recharge. Two use checks gate each use: the user must be awakened,
 * and on the server touched() must find a solid block with empty space above it. onUse runs only
 * on the server. It calls touched() again, arms a BukiCannonEntity at the block above, spawns it
 * and plays two sounds, then spends one stack. The short BETWEEN cooldown follows every use except
 * the one that empties the stacks, which refills them and starts COOLDOWN instead.
 */
package com.garrezo.inomissing.abilities.bukibuki;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.entities.BukiCannonEntity;
import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.init.MissingMobs;
import com.garrezo.inomissing.util.Awakened;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.SizeRule;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.StackComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;

/**
 * Places a cannon on the block the user is looking at. Each use spends one of
 * {@link #CHARGES} stacks; once all are spent the stacks refill and the long
 * cooldown starts.
 */
public class ArsenalAbility extends Ability {
    /**
     * Base ray length; touched() passes it through SizeRule.aim with the user before scaling the
     * look vector, so the real reach comes from that call.
     */
    private static final double REACH = 4.0;
    /**
     * Starting and refill stack count, and the cannon count shown in the tooltip.
     */
    private static final int CHARGES = 3;
    /**
     * Passed to each cannon's arm() and shown as the ability's continuous-time tooltip.
     */
    private static final int LIFE = 500;
    /**
     * Started only when the last stack is spent.
     */
    private static final float COOLDOWN = 900.0F;
    /**
     * Started after every other use, failed ones included, so repeated presses are spaced out.
     */
    private static final float BETWEEN = 10.0F;
    private static final Component STAT_CANNONS = Component.m_237113_("Cannons");

    public static final RegistryObject<AbilityCore<ArsenalAbility>> INSTANCE =
            MissingRegistry.registerAbility("buki_arsenal", "Buki Buki: Arsenal", (id, name) -> {
                // The description text is registered under the mod id and ability id, then added
                // as the first tooltip line.
                Component[] desc = AbilityHelper.registerDescriptionText("inomissing", id,
                        new Pair[] { ImmutablePair.of("Makes a cannon come out of the block the user touches. "
                                + "It shoots the closest enemy every second. Up to 3 cannons, one per use, "
                                + "then the ability recharges.", null) });
                return new AbilityCore.Builder(id, name, AbilityCategory.DEVIL_FRUITS,
                        ArsenalAbility::new)
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                (entity, ability) -> new AbilityStat.Builder(STAT_CANNONS, CHARGES).build()
                                        .getStatDescription(),
                                ContinuousComponent.getTooltip(LIFE),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(8.0F)),
                                RangeComponent.getTooltip(20.0F, RangeComponent.RangeType.AOE),
                                AkumaSourceTooltip.iconless())
                        .setUnlockCheck(Awakened.afterAwakening(MissingItems.BUKI_BUKI_NO_MI))
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/buki_arsenal.png"))
                        .build("inomissing");
            });

    /**
     * Counts the cannons still available before the long cooldown; it starts full at CHARGES.
     */
    private final StackComponent stackComponent = new StackComponent(this, CHARGES);

    public ArsenalAbility(AbilityCore<ArsenalAbility> core) {
        super(core);
        this.addComponents(this.stackComponent);

        // Fails with a translatable message unless Awakened reports the user as awakened.
        this.addCanUseCheck((entity, ability) -> Awakened.isAwakened(entity) ? Result.success()
                : Result.fail(Component.m_237115_("ability.inomissing.needs_awakened_fruit")));
        // On the server a surface within reach is needed to stand the cannon on.
        this.addCanUseCheck((entity, ability) -> entity.m_9236_().m_5776_() || touched(entity) != null
                ? Result.success() : Result.fail(Component.m_237115_("ability.inomissing.needs_ground_ahead")));

        this.addUseEvent(this::onUse);
    }

    /**
     * The block the user is facing within reach, if it has a collision shape
     * and the space above it is empty; null otherwise.
     */
    @Nullable
    static BlockPos touched(LivingEntity entity) {
        // The ray runs from the eye along the look direction; with an aim result of 4, it ends 4
        // blocks ahead.
        Vec3 eye = entity.m_146892_();
        Vec3 end = eye.m_82549_(entity.m_20154_()
                .m_82490_(SizeRule.aim(entity, REACH)));
        // Collision shapes are used and fluids are ignored, so water does not stop the ray.
        BlockHitResult hit = entity.m_9236_().m_45547_(new ClipContext(eye, end,
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity));
        // A miss returns null, so the can-use check fails and onUse takes the short cooldown.
        if (hit.m_6662_() != HitResult.Type.BLOCK) {
            return null;
        }
        // The cannon stands in the block above the hit one, so that block must have an empty
        // collision shape.
        BlockPos above = hit.m_82425_().m_7494_();
        if (!entity.m_9236_().m_8055_(above).m_60812_(entity.m_9236_(), above).m_83281_()) {
            return null;
        }
        return hit.m_82425_();
    }

    private void onUse(LivingEntity entity, IAbility ability) {
        // On the client the use does nothing; spawning, sounds and stack changes happen on the
        // server.
        if (!(entity.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        // The position is looked up again here, because the target can change between the can-use
        // check and the use.
        BlockPos pos = touched(entity);
        BukiCannonEntity cannon = MissingMobs.BUKI_CANNON.get().m_20615_(level);
        // No target or no created entity: no stack is spent, and only the short cooldown starts.
        if (pos == null || cannon == null) {
            this.cooldownComponent.startCooldown(entity, BETWEEN);
            return;
        }
        // The cannon is armed with its owner, this ability, its position and LIFE before it joins
        // the level.
        cannon.arm(entity, this, Vec3.m_82539_(pos.m_7494_()), LIFE);
        if (!level.m_7967_(cannon)) {
            // The cannon could not be spawned: no stack is spent.
            this.cooldownComponent.startCooldown(entity, BETWEEN);
            return;
        }
        level.m_5594_(null, pos, SoundEvents.f_11671_, SoundSource.PLAYERS, 0.7f, 1.1f);
        level.m_5594_(null, pos, SoundEvents.f_12312_, SoundSource.PLAYERS, 1.0f, 0.9f);

        // Example with 3 stacks: the first use leaves 2 and the second leaves 1, each followed by
        // BETWEEN; the third leaves 0 and goes to the refill branch.
        this.stackComponent.addStacks(entity, this, -1);
        if (this.stackComponent.getStacks() <= 0) {
            // All cannons used: refill the stacks and start the long cooldown.
            this.stackComponent.setStacks(entity, this, CHARGES);
            this.cooldownComponent.startCooldown(entity, COOLDOWN);
        } else {
            this.cooldownComponent.startCooldown(entity, BETWEEN);
        }
    }
}
