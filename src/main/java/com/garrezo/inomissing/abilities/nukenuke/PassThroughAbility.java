package com.garrezo.inomissing.abilities.nukenuke;

import com.garrezo.akumalib.api.abilities.BlockPassageAbility;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.client.NukeKeys;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;

/**
 * Pass Through: the user walks through walls and floors (never water);
 * crouching sinks down into the ground and jumping rises up through a ceiling.
 */
public class PassThroughAbility extends BlockPassageAbility
{
    // passes for thirty seconds
    private static final int PASS_TICKS = 600;
    // horizontal speed while passing
    private static final double SPEED = 0.2;
    // vertical rate while crouching or jumping
    private static final double RISE = 0.2;
    /**
     * Cooldown floor in ticks. A full 600-tick passage adds 600 / 2 = 300, giving 400, which is
     * why the tooltip shows 4 * MIN_COOLDOWN as the top. That only holds while PASS_TICKS is 600.
     */
    private static final float MIN_COOLDOWN = 100.0f;

    public static final RegistryObject<AbilityCore<PassThroughAbility>> INSTANCE = MissingRegistry.registerAbility("pass_through", "Pass Through", (id, name) ->
    {
        Component[] description = AbilityHelper.registerDescriptionText("inomissing", id,
                ImmutablePair.of("The user walks through walls and floors. Crouching sinks into the ground and jumping rises through a ceiling", null),
                ImmutablePair.of("The user cannot pass through water. If it ends inside a block, the user is pushed to the nearest free place", null));
        return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, PassThroughAbility::new)
                .addDescriptionLine(description)
                .addAdvancedDescriptionLine(     // ability info / stats
                    AbilityDescriptionLine.NEW_LINE,
                        CooldownComponent.getTooltip(MIN_COOLDOWN, 4 * MIN_COOLDOWN), 
                        ContinuousComponent.getTooltip(PASS_TICKS),
                        AkumaSourceTooltip.iconless())
                .setIcon(new ResourceLocation("inomissing", "textures/abilities/pass_through.png"))
                .build("inomissing");
    });

    public PassThroughAbility(AbilityCore<PassThroughAbility> core)
    {
        super(core);
        // Water blocks only the start of a passage. Using the ability while already passing is
        // never refused, so a passage can always be ended.
        this.addCanUseCheck((entity, ability) ->
            !this.isPassing() && entity.m_20069_()
                ? Result.fail(Component.m_237115_("ability.inomissing.needs_dry")) : Result.success());
        this.addUseEvent(this::onUseEvent);
    }

    /** Starts the passage, or ends it early. */
    private void onUseEvent(LivingEntity entity, IAbility ability)
    {
        // A second use ends the passage early. onPassageEnd then bases the cooldown on the ticks
        // actually passed.
        if (this.isPassing())
        {
            this.endPassage(entity);
            return;
        }
        this.startPassage(entity, PASS_TICKS);
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12052_, SoundSource.PLAYERS, 0.8F, 1.4F);
    }

    /**
     * Movement while passing: walking, crouching to sink, jumping to rise,
     * and falling while neither inside a block nor standing on one.
     */
    protected Vec3 steer(LivingEntity entity)
    {
        var level = entity.m_9236_();
        // At SPEED 0.2 the probe below lands 0.6 blocks ahead and half a block up. A faster SPEED
        // pushes the probe farther out.
        var walk = this.walking(entity).m_82490_(SPEED);
        // stop walking when a restricted block lies a few steps ahead
        if (this.isRestricted(level, BlockPos.m_274446_(entity.m_20182_().m_82520_(walk.f_82479_ * 3.0, 0.5, walk.f_82481_ * 3.0))))
        {
            walk = Vec3.f_82478_;
        }

        var pos = entity.m_20183_();
        var inBlock = NukeHelper.inBlock(entity);
        // whether there is solid ground right under the feet
        var grounded = !NukeHelper.open(level, BlockPos.m_274561_(entity.m_20185_(), entity.m_20186_() - 0.05, entity.m_20189_()));
        double dy;

        if (entity.m_6144_())
        {
            // crouch sinks into the ground
            dy = this.isRestricted(level, pos.m_7495_()) || this.isRestricted(level, pos.m_6625_(2)) ? 0.0 : -RISE;
        }
        else if (jumps(entity) && (inBlock || !NukeHelper.open(level, BlockPos.m_274561_(entity.m_20185_(), entity.m_20186_() + entity.m_20206_() + 0.3, entity.m_20189_()))))
        {
            // the jump rises through a ceiling
            dy = this.isRestricted(level, pos.m_6630_(2)) || this.isRestricted(level, pos.m_6630_(3)) ? 0.0 : RISE;
            // coming out on top of a block: rise no farther than its top
            if (!NukeHelper.open(level, pos) && NukeHelper.open(level, pos.m_7494_())
                    && NukeHelper.open(level, pos.m_6630_(2)))
            {
                // For feet at y 64.7 inside the block at 64, dy is at most 65.0 - 64.7 = 0.3. The
                // user stops flush on the top face instead of overshooting.
                dy = Math.min(dy, pos.m_123342_() + 1.0 - entity.m_20186_());
            }
        }
        else if (!inBlock && !grounded)
        {
            // Subtracts 0.08 per tick from the current vertical speed and caps the fall at -1.5
            // per tick.
            dy = Math.max(entity.m_20184_().f_82480_ - 0.08, -1.5); // fall like vanilla
            // land on top of a solid block instead of falling into it
            var fallTo = BlockPos.m_274561_(entity.m_20185_(), entity.m_20186_() + dy, entity.m_20189_());
            if (!NukeHelper.open(level, fallTo))
            {
                // The min with 0.0 keeps a landing from ever moving the user upward when the feet
                // are already below that block's top.
                dy = Math.min(0.0, fallTo.m_123342_() + 1.0 - entity.m_20186_());
            }
        }
        else
        {
            dy = 0.0;
        }
        return new Vec3(walk.f_82479_, dy, walk.f_82481_);
    }

    /** Whether this entity's jump key is held (only known client-side, for players). */
    private static boolean jumps(LivingEntity entity)
    {
        // On the server this is always false, so there the jump branch of steer never runs.
        return entity instanceof Player && entity.m_9236_().m_5776_()
                && NukeKeys.jumps(entity);
    }

    /** A trail of dust while blocks are inside the body; water ends the passage. */
    protected void onPassageTick(ServerLevel level, LivingEntity entity)
    {
        if (entity.m_20069_())
        {
            this.endPassage(entity);
            return;
        }
        // Dust every fourth tick, and only when a non-air block is at the feet.
        if (this.passedTicks() % 4 == 0 && NukeHelper.inBlock(entity))
        {
            var state = level.m_8055_(entity.m_20183_());
            if (!state.m_60795_())
            {
                level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, state),
                        entity.m_20185_(), entity.m_20186_() + 1.0, entity.m_20189_(), 3, 0.4, 0.5, 0.4, 0.0);
            }
        }
    }

    /** Where the user is put when the passage ends inside a block. */
    @Override
    protected Vec3 wayOut(ServerLevel level, LivingEntity entity)
    {
        return NukeHelper.wayOut(level, entity);
    }

    /**
     * Ends the passage: resets the fall, and the cooldown starts from a
     * minimum and grows with how long the passage was held.
     */
    protected void onPassageEnd(LivingEntity entity)
    {
        // Clears the fall distance built up while passing, so ending above ground does not deal
        // fall damage for the whole passage.
        entity.f_19789_ = 0.0F;
        if (!entity.m_9236_().m_5776_())
        {
            entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12052_, SoundSource.PLAYERS, 0.8F, 1.0F);
        }
        // For example, ending after 200 ticks gives 100 + 100 = 200 ticks of cooldown.
        this.cooldownComponent.startCooldown(entity, MIN_COOLDOWN + this.passedTicks() / 2.0F);
    }
}
