/*
 * On use, and only on the server, scans a sphere of blocks around the user's feet, clipped to a
 * shallow vertical band, and grows each eligible plant, then turns nearby baby animals into
 * adults. Blocks in the RIPENS tag are set straight to their highest age, and other blocks
 * accepted by ripens get repeated bonemeal growth, at most GROWTH_STEPS times. Each grown plant or
 * aged animal adds one to a single counter. When that counter stays at zero, the user gets a
 * message and a short cooldown, with no sound or animation.
 */
package com.garrezo.inomissing.abilities.jukujuku;

import com.garrezo.akumalib.util.AkumaProtection;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.ClaimEvents;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.SizeRule;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.GrowingPlantHeadBlock;
import net.minecraft.world.level.block.SaplingBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Ripen: crops, saplings and young animals around the user reach full growth at once.
 * Tagged crops jump to their highest age, other bonemealable plants are grown step by
 * step through their own growth rules, and baby animals become adults.
 */
public class RipenAbility extends Ability {

    /**
     * Base radius for the block search, which scales it through SizeRule.reach first; the animal
     * search at the end grows the user's bounding box by this raw value instead.
     */
    private static final int RADIUS = 6;
    private static final float COOLDOWN = 600;
    /** Upper bound on growth steps applied to a single plant. */
    private static final int GROWTH_STEPS = 24;

    /**
     * Tagged blocks take the direct-to-max path even if they are not bonemealable; a tagged block
     * without an integer "age" property matches but is never changed.
     */
    public static final TagKey<Block> RIPENS = TagKey.m_203882_(Registries.f_256747_,
            new ResourceLocation("inomissing", "juku_ripens"));

    public static final RegistryObject<AbilityCore<RipenAbility>> INSTANCE = MissingRegistry.registerAbility(
            "ripen", "Ripen",
            (abilityName, registryName) -> new AbilityCore.Builder<>(abilityName, registryName, AbilityCategory.DEVIL_FRUITS, RipenAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", abilityName,
                            Pair.of("The crops, the saplings and the young animals around the user reach full growth at once.", null)))
                    .addAdvancedDescriptionLine(
                            AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN),
                            RangeComponent.getTooltip(RADIUS, RangeComponent.RangeType.AOE),
                            AkumaSourceTooltip.iconless())
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/ripen.png"))
                    .build("inomissing"));

    private final AnimationComponent animationComponent;

    public RipenAbility(AbilityCore<RipenAbility> abilityCore) {
        super(abilityCore);
        this.animationComponent = new AnimationComponent(this);

        this.addComponents(animationComponent);

        this.addUseEvent(this::onUseEvent);
    }

    /** Tagged blocks, or bonemealable saplings and aged plants other than growing plant heads. */
    private static boolean ripens(BlockState state) {
        // Example: a bonemealable block with no "age" property that is not a sapling is rejected,
        // and so is any growing plant head whatever its properties.
        return state.m_204336_(RIPENS)
                || state.m_60734_() instanceof BonemealableBlock
                        && !(state.m_60734_() instanceof GrowingPlantHeadBlock)
                        && (state.m_60734_() instanceof SaplingBlock || ageOf(state) != null);
    }

    /**
     * Returns the first integer property named exactly "age", or null; null both rejects untagged
     * blocks in ripens and skips tagged ones in onUseEvent.
     */
    private static IntegerProperty ageOf(BlockState state) {
        for (Property<?> property : state.m_61147_())
            if (property instanceof IntegerProperty ip && property.m_61708_().equals("age"))
                return ip;
        return null;
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // Client calls stop here, so no effect or cooldown is started from the client side.
        if (!(entity.m_9236_() instanceof ServerLevel level))
            return;

        int changed = 0;
        BlockPos center = entity.m_20183_();
        double radius = SizeRule.reach(entity, INSTANCE.get(), RADIUS);
        // Ceiling so the box fully covers the sphere: a reach of 6.0 gives 6, a reach of 6.2 gives
        // 7.
        int searchXZ = (int) Math.ceil(radius);
        int searchDown = (int) Math.ceil(SizeRule.reach(entity, INSTANCE.get(), 2));
        int searchUp = (int) Math.ceil(SizeRule.reach(entity, INSTANCE.get(), 3));

        for (BlockPos at : BlockPos.m_121940_(center.m_7918_(-searchXZ, -searchDown, -searchXZ),
                center.m_7918_(searchXZ, searchUp, searchXZ))) {
            // Squared distance against the squared radius keeps the sphere shape: offset (5, 0, 4)
            // gives 41, which exceeds 36 for radius 6 and is skipped.
            if (at.m_123331_(center) > radius * radius)
                continue;
            BlockState state = level.m_8055_(at);
            // Cheap state checks come first so the protection and claim queries run only for
            // plants that could change.
            if (state.m_60795_() || !ripens(state))
                continue;
            if (!AkumaProtection.canAlterBlocksAt(entity, at)
                    || !ClaimEvents.allowed(entity, at, state))
                continue;
            // The positions from the iteration are a reused mutable cursor, so an immutable copy
            // is taken before it is used for block updates and particles.
            BlockPos pos = at.m_7949_();

            if (state.m_204336_(RIPENS)) {
                // A crop: straight to its oldest stage.
                IntegerProperty age = ageOf(state);
                if (age != null) {
                    // Highest allowed value of the property, e.g. 7 for an age range of 0 to 7.
                    int max = age.m_6908_().stream().max(Integer::compare).orElse(0);
                    // A crop already at its highest age is not counted, so a field of ripe crops
                    // alone still triggers the nothing-to-ripen message.
                    if ((int) state.m_61143_(age) < max) {
                        // Flag 2 sends the change to clients without a neighbour update.
                        level.m_7731_(pos, state.m_61124_(age, max), 2);
                        ++changed;
                        green(level, pos);
                    }
                }
            } else {
                // A sapling or a young plant: step it up through the game's own rules.
                int grown = 0;
                Block block = state.m_60734_();
                // The state is re-read on every step because each growth call can change it; the
                // loop ends when the block at pos is no longer the original block or reports no
                // valid bonemeal target. Example: a sapling that grows a stage, then becomes a
                // tree, stops on the third pass with grown at 2.
                for (int i = 0; i < GROWTH_STEPS; ++i) {
                    BlockState current = level.m_8055_(pos);
                    if (!current.m_60713_(block) || !(block instanceof BonemealableBlock growable)
                            || !growable.m_7370_(level, pos, current, false))
                        break;
                    growable.m_214148_(level, level.f_46441_, pos, current);
                    ++grown;
                }
                // A plant counts once however many steps it took.
                if (grown > 0) {
                    ++changed;
                    green(level, pos);
                }
            }
        }

        // Only entities for which m_6162_ holds and the per-entity protection check passes are
        // taken, from an axis-aligned box with no distance check, so its corners reach past the
        // block sphere.
        for (AgeableMob mob : level.m_6443_(AgeableMob.class, entity.m_20191_().m_82400_(RADIUS),
                candidate -> candidate.m_6162_() && AkumaProtection.canUseAbilityAt(candidate, INSTANCE.get()))) {
            // An age of zero is adulthood; negative ages are babies.
            mob.m_146762_(0);
            ++changed;
            // Particles rise from 60% of the animal's height, eight at a time instead of five for
            // blocks.
            JukuFx.rise(level, MissingParticles.JUKU_RIPE,
                    mob.m_20185_(), mob.m_20186_() + mob.m_20206_() * 0.6, mob.m_20189_(),
                    8, 0.3, RIPE_RISE, RIPE_LIFE);
        }

        // Nothing changed: a message and a 10-tick cooldown instead of the full one.
        if (changed == 0) {
            WyHelper.sendMessage(entity, Component.m_237115_("ability.inomissing.juku_nothing_to_ripen"));
            this.cooldownComponent.startCooldown(entity, 10);
            return;
        }

        // A null player means the sound reaches every nearby listener, the user included.
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_144074_, SoundSource.PLAYERS, 1, 0.8f);

        this.animationComponent.start(entity, MissingAnimations.JUKU_RIPEN, 12);
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    private static void green(ServerLevel level, BlockPos pos) {
        // Rising ripening particles over the grown block.
        JukuFx.rise(level, MissingParticles.JUKU_RIPE,
                pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5,
                5, 0.3, RIPE_RISE, RIPE_LIFE);
    }

    /**
     * Shared by block and animal particles so both rise the same way.
     */
    private static final double RIPE_RISE = 0.03;
    private static final int RIPE_LIFE = 16;
}
