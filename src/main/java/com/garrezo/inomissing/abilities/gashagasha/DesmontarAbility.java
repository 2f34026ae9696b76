/*
 * Dismantles the dropped item or block under the user's aim into part of its crafting ingredients.
 * find casts the look ray and first tries the nearest live dropped item close to the aim segment.
 * If that item does not come apart, find tries the block that was hit, after protection and claim
 * checks. parts looks up the single shaped or shapeless recipe that makes the item and turns its
 * ingredients into a reduced list of one-count stacks. The can-use check and onUseEvent each call
 * find, so the target is searched twice per use. onUseEvent then takes one recipe's output off the
 * stack or clears the block, spawns the parts, plays effects and starts the cooldown.
 */
package com.garrezo.inomissing.abilities.gashagasha;

import com.garrezo.akumalib.util.AkumaProtection;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.ClaimEvents;
import com.garrezo.akumalib.util.SizeScale;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.SizeRule;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.item.crafting.ShapelessRecipe;
import net.minecraft.world.item.crafting.SmithingTrimRecipe;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CandleBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.protection.ProtectedArea;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.data.world.ProtectedAreasData;

/** Take Apart: dismantle the crafted block or world item under the crosshair
 * into reduced-ingredient parts instead of simply breaking it. */
public class DesmontarAbility extends Ability {

    /**
     * Base reach, scaled by the user's size through SizeRule.aim in find and shown in the tooltip
     * as a line range.
     */
    private static final double REACH = 5.0;
    /**
     * Used twice: to inflate the item search box, and as the largest allowed distance from an
     * item's centre to the aim segment.
     */
    private static final double ITEM_REACH = 0.9;
    private static final float COOLDOWN = 40.0F;

    /**
     * Items carrying this tag never come apart; parts tests it before any recipe lookup.
     */
    public static final TagKey<Item> REFUSED = TagKey.m_203882_(Registries.f_256913_,
            new ResourceLocation("inomissing", "desmontar_refused"));

    public static final RegistryObject<AbilityCore<DesmontarAbility>> INSTANCE =
            MissingRegistry.registerAbility("desmontar", "Desmontar", (id, name) -> {
                Component[] desc = AbilityHelper.registerDescriptionText("inomissing", id,
                        Pair.of("Breaks the crafted block or the dropped item the user is looking at into half the ingredients of its recipe, rounded down. A damaged item gives fewer ingredients.", null),
                        Pair.of("A thing that can be made in more than one way does not come apart.", null));
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS,
                        DesmontarAbility::new)
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                RangeComponent.getTooltip((float) REACH, RangeComponent.RangeType.LINE),
                                AkumaSourceTooltip.iconless())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/desmontar.png"))
                        .build("inomissing");
            });

    private final AnimationComponent animationComponent = new AnimationComponent(this);

    /**
     * Multiplies the intact fraction before worn rounds down, so an ingredient used once gives
     * floor(1 * 0.5) = 0 and is lost.
     */
    private static final double GIVEN_BACK = 0.5;

    /**
     * find sets exactly one of item or block; used is the recipe's output count taken off a
     * dropped stack, and parts are one-count stacks to spawn.
     */
    private record Target(@Nullable ItemEntity item, @Nullable BlockPos block,
                          int used, List<ItemStack> parts) {}

    public DesmontarAbility(AbilityCore<DesmontarAbility> core) {
        super(core);
        this.addComponents(this.animationComponent);

        // find runs only on the server; on the client this check always succeeds, and on the
        // server it fails with a message when nothing can be taken apart.
        this.addCanUseCheck((entity, ability) ->
                !entity.m_9236_().m_5776_() && DesmontarAbility.find(entity) == null
                        ? Result.fail(Component.m_237115_("ability.inomissing.nothing_to_take_apart"))
                        : Result.success());

        this.addUseEvent((entity, ability) ->
                this.animationComponent.start(entity, MissingAnimations.DESMONTAR, 10));
        this.addUseEvent(this::onUseEvent);
    }

    /** The only crafting recipe producing exactly this item, if it is one. */
    private static @Nullable CraftingRecipe onlyRecipe(ServerLevel level, Item item) {
        // Scans every recipe; a second crafting recipe whose result is the same item returns null
        // at once, so anything made in two ways is refused.
        Recipe<?> found = null;
        for (Recipe<?> recipe : level.m_7465_().m_44051_()) {
            if (recipe instanceof SmithingTrimRecipe) continue;
            if (!(recipe instanceof CraftingRecipe)) continue;
            if (recipe.m_8043_(level.m_9598_()).m_41720_() != item) continue;
            if (found != null) return null; // ambiguous: does not come apart
            found = recipe;
        }
        // found may still be null or another kind of crafting recipe; instanceof is false for
        // null, so both cases return null.
        if (!(found instanceof ShapedRecipe) && !(found instanceof ShapelessRecipe)) return null;
        return (CraftingRecipe) found;
    }

    /** Scales the count of each distinct part by the given factor, rounded
     * down, so a part can drop out entirely. */
    private static List<ItemStack> worn(List<ItemStack> parts, double intact) {
        // Parts are counted per item in first-seen order, then each count is scaled; e.g. three
        // planks and two sticks at 0.5 give floor(1.5) = 1 plank and floor(1.0) = 1 stick.
        Map<Item, Integer> whole = new LinkedHashMap<>();
        for (ItemStack part : parts) whole.merge(part.m_41720_(), 1, Integer::sum);
        List<ItemStack> scaled = new ArrayList<>();
        whole.forEach((item, count) -> {
            for (int i = (int) Math.floor(count * intact); i > 0; i--) {
                scaled.add(new ItemStack(item));
            }
        });
        return scaled;
    }

    /** Half the ingredients of the item's only crafting recipe, or null when
     * it does not come apart: refused or filled items, ingredients with a
     * remainder, recipes without ingredients, or recipes using the item itself.
     * @param blocks how many times the recipe's ingredients are counted. */
    private static @Nullable Target parts(ServerLevel level, ItemStack stack, int allowed,
                                          @Nullable ItemEntity item, @Nullable BlockPos block, int blocks) {
        if (stack.m_204117_(REFUSED) || DesmontarAbility.holdsThings(stack)) return null;
        CraftingRecipe recipe = DesmontarAbility.onlyRecipe(level, stack.m_41720_());
        if (recipe == null) return null;
        ItemStack yield = recipe.m_8043_(level.m_9598_());
        // allowed is the stack size for a dropped item and 1 for a block, so a recipe yielding 4
        // needs at least 4 items on the ground, and a block only comes apart if its recipe yields
        // exactly one.
        if (yield.m_41613_() > allowed) return null; // fewer than one recipe's output

        List<ItemStack> gathered = new ArrayList<>();
        for (Ingredient ingredient : recipe.m_7527_()) {
            // Empty ingredients are blank grid slots; for the rest only the first listed option is
            // returned, so an ingredient accepting several items always gives back its first one.
            if (ingredient.m_43947_()) continue;
            ItemStack[] options = ingredient.m_43908_();
            if (options.length == 0 || options[0].hasCraftingRemainingItem()) return null;
            gathered.add(new ItemStack(options[0].m_41720_()));
        }
        if (gathered.isEmpty() || DesmontarAbility.isLoop(gathered, stack.m_41720_())) return null;

        // damaged items give back less, and only half is returned
        List<ItemStack> base = new ArrayList<>();
        // blocks repeats the ingredient list before scaling; e.g. a block holding three candles
        // counts the recipe three times.
        for (int pass = 0; pass < blocks; pass++) base.addAll(gathered);
        // intact is the remaining durability fraction; e.g. damage 100 of 250 gives 0.6, times 0.5
        // is 0.3, so an ingredient counted three times gives floor(0.9) = 0.
        double intact = stack.m_41763_() && stack.m_41773_() > 0
                ? 1.0 - (double) stack.m_41773_() / stack.m_41776_() : 1.0;
        List<ItemStack> torn = DesmontarAbility.worn(base, intact * GIVEN_BACK);
        // When rounding removes every part, nothing is dismantled instead of the item vanishing
        // for nothing.
        if (torn.isEmpty()) return null;
        return new Target(item, block, yield.m_41613_(), torn);
    }

    /** Block entities carry contents the base item cannot reproduce: taking
     * one apart would delete them. */
    private static boolean holdsThings(ItemStack stack) {
        return stack.m_41783_() != null
                && (stack.m_41783_().m_128441_("BlockEntityTag")
                || stack.m_41783_().m_128441_("Items"));
    }

    /**
     * True when the item is among its own ingredients, which parts refuses.
     */
    private static boolean isLoop(List<ItemStack> parts, Item item) {
        return parts.stream().anyMatch(part -> part.m_41720_() == item);
    }

    /**
     * Distance from point to the nearest point of the segment from-to. t is the projection clamped
     * to [0, 1], so points past an end measure to that end; e.g. from (0,0,0), to (4,0,0), point
     * (6,1,0) gives t = 1.5 clamped to 1 and distance sqrt(5) ≈ 2.24. A near-zero segment uses
     * from.
     */
    private static double offLine(Vec3 point, Vec3 from, Vec3 to) {
        Vec3 direction = to.m_82546_(from);
        double lengthSqr = direction.m_82556_();
        double t = lengthSqr < 1.0E-6 ? 0.0 : Math.max(0.0, Math.min(1.0,
                point.m_82546_(from).m_82526_(direction) / lengthSqr));
        return point.m_82554_(from.m_82549_(direction.m_82490_(t)));
    }

    private static @Nullable Target find(LivingEntity entity) {
        if (!(entity.m_9236_() instanceof ServerLevel level)) return null;

        Vec3 eye = entity.m_146892_();
        double reach = SizeRule.aim(entity, REACH);
        Vec3 look = entity.m_20154_().m_82490_(reach);
        Vec3 end = eye.m_82549_(look);

        // The ray ignores fluids; cutoff ends the aim line at the hit block, so items behind a
        // wall are not found.
        BlockHitResult hit = level.m_45547_(new ClipContext(eye, end,
                ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, entity));
        Vec3 cutoff = hit.m_6662_() == HitResult.Type.MISS ? end : hit.m_82450_();

        // Dropped items within flat reach of the aim line, nearest first
        ItemEntity dropped = level.m_6443_(ItemEntity.class,
                        new AABB(eye, cutoff).m_82400_(ITEM_REACH),
                        item -> item.m_6084_()
                                && AkumaProtection.canUseAbilityAt(level, item.m_20183_(), DesmontarAbility.INSTANCE.get()))
                .stream()
                .filter(item -> DesmontarAbility.offLine(item.m_20191_().m_82399_(), eye, cutoff) <= ITEM_REACH)
                .min((a, b) -> Double.compare(a.m_20238_(eye), b.m_20238_(eye)))
                .orElse(null);
        // An item that does not come apart does not stop the search; control falls through to the
        // block that was hit.
        if (dropped != null) {
            ItemStack stack = dropped.m_32055_();
            // The whole stack size is passed as allowed, and the recipe is counted once.
            Target torn = DesmontarAbility.parts(level, stack, stack.m_41613_(), dropped, null, 1);
            if (torn != null) return torn;
        }

        if (hit.m_6662_() != HitResult.Type.BLOCK) return null;
        BlockPos pos = hit.m_82425_();
        BlockState state = level.m_8055_(pos);
        // Refuses air, blocks with a block entity, unbreakable blocks (negative destroy speed),
        // protected or restoring areas, and claim denial; the claim is checked as setting air,
        // which is what onUseEvent does.
        if (state.m_60795_() || state.m_155947_()
                || state.m_60800_(level, pos) < 0
                || !AkumaProtection.canBreakBlocksAt(entity, pos)
                || DesmontarAbility.restores(level, pos)
                || !ClaimEvents.allowed(entity, pos, Blocks.f_50016_.m_49966_())) return null;

        Item blockItem = state.m_60734_().m_5456_();
        // Only candle blocks have this property; other blocks count the recipe once.
        int blocks = state.m_61138_(CandleBlock.f_152790_) ? state.m_61143_(CandleBlock.f_152790_) : 1;
        // A block without an item form has no recipe to look up.
        if (blockItem == Items.f_41852_) return null;
        // The position is stored immutable, and allowed is 1.
        return DesmontarAbility.parts(level, new ItemStack(blockItem), 1, null, pos.m_7949_(), blocks);
    }

    /** Blocks inside a protected area that restores its blocks are left alone. */
    private static boolean restores(ServerLevel level, BlockPos pos) {
        return ProtectedAreasData.get(level)
                .getProtectedArea(pos.m_123341_(), pos.m_123342_(), pos.m_123343_())
                .map(ProtectedArea::canRestoreBlocks).orElse(false);
    }

    /**
     * The target is found again on use; if nothing is found now, the method returns before the
     * cooldown, so nothing is spent.
     */
    private void onUseEvent(LivingEntity entity, IAbility ability) {
        if (!(entity.m_9236_() instanceof ServerLevel level)) return;

        Target target = DesmontarAbility.find(entity);
        if (target == null) return;

        Vec3 at;
        if (target.item() != null) {
            at = target.item().m_20182_();
            // One recipe's output comes off the stack; the rest stays behind
            ItemStack rest = target.item().m_32055_().m_41777_();
            // parts only accepted stacks holding at least used items; e.g. six items from a recipe
            // yielding four leave two behind.
            rest.m_41774_(target.used());
            // An emptied copy removes the entity; otherwise the smaller copy replaces the entity's
            // stack.
            if (rest.m_41619_()) {
                target.item().m_146870_();
            } else {
                target.item().m_32045_(rest);
            }
        } else {
            BlockPos pos = target.block();
            at = Vec3.m_82512_(pos);
            // The level event reads the old state for its break effect, so it must run before the
            // block is set to air.
            level.m_46796_(2001, pos, Block.m_49956_(level.m_8055_(pos)));
            level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
        }

        // Each part drops separately at the target's centre with the default pickup delay.
        for (ItemStack part : target.parts()) {
            ItemEntity drop = new ItemEntity(level, at.f_82479_, at.f_82480_, at.f_82481_, part);
            drop.m_32060_();
            level.m_7967_(drop);
        }

        // Particle spread follows the user's size.
        float size = SizeScale.get(entity);
        GashaParticles.scrap(level, at, 10, 0.3, size);
        GashaParticles.shards(level, at, 5, 0.4, size);
        level.m_5594_(null, BlockPos.m_274446_(at), SoundEvents.f_11664_, SoundSource.PLAYERS, 0.6F, 1.4F);
        level.m_5594_(null, BlockPos.m_274446_(at), SoundEvents.f_12016_, SoundSource.PLAYERS, 1.0F, 0.8F);

        // Reached only after a successful dismantle.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
