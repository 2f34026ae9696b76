/*
 * Implements a single bite. Each use runs a TICKS-long continuous phase that acts once, at
 * BITE_TICK. With an entity in sight within reach, the bite damages it and, if the damage lands,
 * wears its armour durability and lowers its armour attribute for a while. With no entity, it
 * ray-traces to the aimed block and eats it when the block carries a gnawable tag, feeding players
 * for blocks in the feed tag. The bitten flag, reset on each use, limits the bite to one per
 * phase, and the phase end starts the cooldown. eat, wear and cut are static helpers, and cut uses
 * two timed modifier layers so overlapping gnaws stack.
 */
package com.garrezo.inomissing.abilities.mushimushicaterpillar;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.Smash;
import com.garrezo.inomissing.util.Awakened;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.SizeRule;
import com.garrezo.inomissing.util.TimedStats;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

public class GnawAbility extends Ability {

    public static final int TICKS = 10;
    /**
     * The bite fires once the continue time reaches 5 of the 10 ticks.
     */
    public static final int BITE_TICK = 5;
    public static final float REACH = 2.5f;
    public static final float DAMAGE = 12.0f;
    /**
     * Fraction of maximum durability removed per bite, rounded up; the tooltip shows it as 8%.
     */
    public static final float WEAR = 0.08f;
    /**
     * Flat armour points removed (ADDITION), doubled when awakened.
     */
    public static final double ARMOUR_CUT = 4.0;
    public static final double ARMOUR_CUT_AWAKENED = 8.0;
    /**
     * 120 ticks, i.e. six seconds, per armour-cut layer.
     */
    public static final int CUT_TICKS = 20 * 6;

    /**
     * Cooldown ticks, started when the continuous phase ends rather than at use.
     */
    private static final float COOLDOWN = 160f;

    //blocks the caterpillar can eat
    public static final TagKey<Block> GNAWABLE = BlockTags.create(new ResourceLocation("inomissing", "caterpillar_gnawable"));
    /**
     * Tried only when the user is awakened and the base tag did not lead to a meal.
     */
    public static final TagKey<Block> GNAWABLE_AWAKENED = BlockTags.create(new ResourceLocation("inomissing", "caterpillar_gnawable_awakened"));
    //eating these gives a player food
    public static final TagKey<Block> FEEDS = BlockTags.create(new ResourceLocation("inomissing", "caterpillar_feeds"));

    //two layers so overlapping gnaws stack
    private static final UUID[] CUTS = {
            UUID.fromString("8a3f6c21-4d9e-4b17-a2c8-9e0f5b7d1c43"),
            UUID.fromString("2e7b9d40-6f1a-4c85-b3e2-7d4a1c9f8e56"),
    };

    private static final Component STAT_ARMOUR = MissingRegistry.stat("gnaw_armour", "Armour Gnawed");
    private static final Component STAT_WEAR = MissingRegistry.stat("gnaw_wear", "Armour Durability Gnawed");

    public static final RegistryObject<AbilityCore<GnawAbility>> INSTANCE =
            MissingRegistry.registerAbility("caterpillar_gnaw", "Gnaw",
                    (id, name) -> new AbilityCore.Builder<GnawAbility>(id, name, AbilityCategory.DEVIL_FRUITS, GnawAbility::new)
                            .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id,
                                    Pair.of("While a whole caterpillar, the user gnaws the enemy in front, its armour wears down and protects less for a while. Aimed at leaves, wood, crops and other soft blocks, the user eats them.", null)))
                            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                    CooldownComponent.getTooltip(COOLDOWN),
                                    DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                                    RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
                                    Awakened.stat(STAT_ARMOUR, (float) -ARMOUR_CUT, (float) -ARMOUR_CUT_AWAKENED, null),
                                    (entity, ability) -> new AbilityStat.Builder(STAT_WEAR, Math.round(WEAR * 100))
                                            .withUnit(Component.m_237113_("%")).build().getStatDescription(),
                                    AkumaSourceTooltip.iconless())
                            .setIcon(new ResourceLocation("inomissing", "textures/abilities/caterpillar_gnaw.png"))
                            .setSourceHakiNature(SourceHakiNature.HARDENING)
                            .setSourceType(SourceType.PHYSICAL)
                            .addGoalWrapper((mob, core) -> new OneShotGoals.CloseMelee(mob, core).setActivationDistance(REACH))
                            .build("inomissing"));

    private final ContinuousComponent continuousComponent = new ContinuousComponent(this).addTickEvent(this::onTick)
            .addEndEvent((entity, ability) -> this.cooldownComponent.startCooldown(entity, COOLDOWN));
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    /**
     * Whether this phase has already bitten; reset on every use.
     */
    private boolean bitten;

    public GnawAbility(AbilityCore<GnawAbility> core) {
        super(core);
        this.addComponents(this.continuousComponent, this.dealDamageComponent);
        this.addCanUseCheck(CaterpillarHelper.WALK_POINT);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        if (this.continuousComponent.isContinuous()) return;
        this.bitten = false;
        this.continuousComponent.startContinuity(entity, TICKS);
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        // Waits for BITE_TICK, and after one bite ignores the rest of the phase.
        if (this.bitten || this.continuousComponent.getContinueTime() < BITE_TICK) return;
        // Client ticks return here before bitten is set, so only the server bite counts.
        if (!(entity.m_9236_() instanceof ServerLevel level)) return;
        // Set before any target or block check, so a bite that hits nothing still uses up the
        // phase.
        this.bitten = true;
        LivingEntity target = AkumaAim.inSight(entity, REACH, getCore());
        if (target != null) {
            // Sound plays whenever a target was found, but wear and cut need damage to land.
            if (this.dealDamageComponent.hurtTarget(entity, target, AkumaAbilityHelper.scaledDamage(DAMAGE))) {
                GnawAbility.wear(target);
                GnawAbility.cut(target, Awakened.isAwakened(entity) ? ARMOUR_CUT_AWAKENED : ARMOUR_CUT);
            }
            level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12313_, SoundSource.PLAYERS, 1.0F, 0.6F);
            return;
        }
        // Blocks are only considered when no entity was in sight.
        BlockPos aimed = aimedBlock(entity, level);
        if (aimed == null) return;
        // The base tag is tried first; a false result, whether the tag did not match or Smash
        // refused the block, falls through to the awakened tag.
        if (eat(entity, level, aimed, GNAWABLE)) return;
        if (Awakened.isAwakened(entity)) {
            eat(entity, level, aimed, GNAWABLE_AWAKENED);
        }
    }

    /**
     * The block the gnaw aims at, or null if none is in reach.
     */
    private @Nullable BlockPos aimedBlock(LivingEntity entity, ServerLevel level) {
        Vec3 from = entity.m_146892_();
        // Ray length is the reach from SizeRule plus half the user's width; with a reach of 2.5
        // and width 1.0 it reaches 3.0 blocks from the eyes.
        Vec3 to = from.m_82549_(entity.m_20154_().m_82490_(SizeRule.reach(entity, getCore(), REACH) + entity.m_20205_() / 2.0));
        // Traces against block outlines and passes through fluids.
        BlockHitResult hit = level.m_45547_(new ClipContext(from, to, ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, entity));
        return hit.m_6662_() == HitResult.Type.BLOCK ? hit.m_82425_() : null;
    }

    /**
     * Returns true only when the block has the tag and Smash.through reports success, so callers
     * can fall back to another tag.
     */
    public static boolean eat(LivingEntity entity, ServerLevel level, BlockPos pos, TagKey<Block> bits) {
        BlockState state = level.m_8055_(pos);
        if (!state.m_204336_(bits)) return false;
        if (!Smash.through(entity, level, pos, Float.MAX_VALUE)) return false;
        if (state.m_204336_(FEEDS) && entity instanceof Player player) {
            // Gives one hunger point with a zero saturation modifier.
            player.m_36324_().m_38707_(1, 0.0F);
        }
        level.m_5594_(null, pos, SoundEvents.f_11912_, SoundSource.PLAYERS, 1.0F, 0.8F);
        return true;
    }

    /** Wears down the durability of every worn armour piece. */
    static void wear(LivingEntity entity) {
        // Goes through every slot and keeps only the armour ones.
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            if (slot.m_20743_() != EquipmentSlot.Type.ARMOR) continue;
            ItemStack stack = entity.m_6844_(slot);
            // Empty stacks and items without durability are skipped.
            if (stack.m_41619_() || !stack.m_41763_()) continue;
            int max = stack.m_41776_();
            // Clamped to max - 1 so a bite never breaks the piece; max 100 at damage 10 becomes 10
            // + ceil(8) = 18, and max 55 takes ceil(4.4) = 5.
            stack.m_41721_(Math.min(max - 1, stack.m_41773_() + (int) Math.ceil(max * WEAR)));
        }
    }

    /** Lowers armour on a free layer, or refreshes both layers when none is free. */
    static void cut(LivingEntity entity, double amount) {
        // Picks the first layer whose timed armour amount is currently zero.
        UUID id = null;
        for (UUID candidate : CUTS) {
            if (TimedStats.amount(entity, Attributes.f_22284_, candidate) == 0) {
                id = candidate;
                break;
            }
        }
        // When both layers are active, give is called again on both with the new amount and
        // CUT_TICKS. A first gnaw fills layer one (-4), a second within six seconds fills layer
        // two (-8 in total), and a third re-gives both.
        if (id == null) {
            for (UUID candidate : CUTS) {
                TimedStats.give(entity, Attributes.f_22284_, candidate, "Gnaw",
                        -amount, AttributeModifier.Operation.ADDITION, CUT_TICKS);
            }
            return;
        }
        // Applies the cut on the free layer only, leaving the other layer unchanged.
        TimedStats.give(entity, Attributes.f_22284_, id, "Gnaw", -amount, AttributeModifier.Operation.ADDITION, CUT_TICKS);
    }
}
