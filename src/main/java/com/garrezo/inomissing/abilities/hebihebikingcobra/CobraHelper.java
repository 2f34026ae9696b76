package com.garrezo.inomissing.abilities.hebihebikingcobra;

import com.garrezo.akumalib.util.AkumaDevilFruits;
import com.garrezo.akumalib.util.GatedUnlocks;
import com.garrezo.akumalib.util.HakiCost;
import com.garrezo.akumalib.util.MorphGates;
import com.garrezo.akumalib.util.Techniques;
import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.BodyChain;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.entity.EntityEvent;

import xyz.pixelatedw.mineminenomi.abilities.haki.BusoshokuHakiHardeningAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;

/**
 * Shared helpers for the two king cobra forms: Heavy Point (half-snake, driving the tail chain) and
 * Walk Point (the whole snake, driving the body chain).
 */
public final class CobraHelper {

    /** Per-segment scales of the tail model. */
    public static final float[] TAIL_SCALES = { 1.955f, 1.955f, 1.955f, 1.955f, 1.936f, 1.835f, 1.719f, 1.595f, 1.465f, 1.331f, 1.192f, 1.05f, 0.905f, 0.757f, 0.607f, 0.455f, 0.455f };
    /** Pixel offsets of the tail segments from the tail anchor. */
    private static final double[] TAIL_PX = { 4.89, 14.66, 24.44, 34.21, 43.94, 53.37, 62.25, 70.54, 78.19, 85.18, 91.49, 97.09, 101.98, 106.13, 109.54, 112.20, 114.47 };
    /** Per-segment scales and pixel offsets of the whole-snake model. */
    public static final float[] BODY_SCALES = { 2.0f, 2.0f, 2.0f, 2.0f, 1.981f, 1.88f, 1.764f, 1.64f, 1.51f, 1.376f, 1.237f, 1.095f, 0.95f, 0.802f, 0.652f, 0.5f, 0.5f };
    private static final double[] BODY_PX = { 5, 15, 25, 35, 44.95, 54.61, 63.72, 72.23, 80.1, 87.32, 93.85, 99.68, 104.79, 109.17, 112.81, 115.69, 118.19 };

    /** Pixel offset added to every segment of each chain. */
    public static final double TAIL_ANCHOR = 10.0;
    public static final double BODY_ANCHOR = 24.0;
    public static final double CRAWL_BACK = 22.42;
    public static final double AXIS = 3.5;
    public static final float HYBRID_SIZE = 0.85f;
    /** Scale factor applied to the whole-snake part sizes. */
    public static final float WHOLE_SIZE = 0.9f;

    /**
     * The tail has a spine but no parts: empty offset and scale arrays mean it only carries
     * positions, unlike the body chain.
     */
    public static final BodyChain.Kind TAIL = new BodyChain.Kind(blocks(TAIL_PX, TAIL_ANCHOR), 0.0, 1.0, new double[0], new float[0]).neck(0.625, false).grows().drawnAt(0.85f);
    public static final BodyChain.Kind BODY = body();

    /** Standing width and height the crawl sizes are scaled against. */
    public static final float HEAD_WIDTH = 1.3499999F;
    public static final float HEAD_HEIGHT = 2.25f;

    /** Height and eye height of the low pose, relative to the width scale. */
    public static final float CRAWL_HEIGHT = 0.9f;
    private static final float CRAWL_EYES = 0.67499995F;
    /** Maximum change of the crawl value per tick. */
    private static final float CRAWL_RATE = 0.15f;

    private static final String CRAWL = "inomissing:cobra_crawl";
    private static final String CRAWL_O = "inomissing:cobra_crawl_o";
    private static final String LOW = "inomissing:cobra_low";
    private static final String LAST_X = "inomissing:cobra_last_x";
    private static final String LAST_Z = "inomissing:cobra_last_z";

    /** Usable in either king cobra form. */
    public static final Ability.ICanUseEvent EITHER_POINT = MorphGates.requiring(
            MissingMorphs.HEBI_HEBI_KING_COBRA_HEAVY, MissingMorphs.HEBI_HEBI_KING_COBRA_WALK);

    private CobraHelper() {
    }

    /**
     * Converts model pixel offsets to blocks, 16 pixels per block; the first tail segment sits at
     * (10 + 4.89) / 16, about 0.93 blocks.
     */
    private static double[] blocks(double[] px, double anchor) {
        double[] blocks = new double[px.length];
        for (int i = 0; i < px.length; i++) {
            blocks[i] = (anchor + px[i]) / 16.0;
        }
        return blocks;
    }

    private static BodyChain.Kind body() {
        double[] spine = blocks(BODY_PX, BODY_ANCHOR);
        // Rounds up, so the 17 body segments give 9 parts, the last one taking segment 16 alone.
        int count = (spine.length + 1) / 2;
        double[] offsets = new double[count];
        float[] scales = new float[count];
        for (int i = 0; i < count; i++) {
            // Clamped so an odd segment count never indexes past the spine.
            int first = Math.min(spine.length - 1, i * 2);
            offsets[i] = spine[first];
            // One part per two segments, sized from the first of them, never below 0.5.
            scales[i] = Math.max(0.5f, WHOLE_SIZE * BODY_SCALES[first] / 2.0f);
        }
        return new BodyChain.Kind(spine, 0.0, 1.0, offsets, scales).neck(1.5, false).grows().drawnAt(0.9f);
    }

    public static void register() {
        // Heavy Stick is rechecked against fruit ownership, so losing the fruit can revoke it.
        GatedUnlocks.recheck(CobraHelper::hasFruit, HeavyStickAbility.INSTANCE);
    }

    public static boolean hasFruit(@Nullable LivingEntity entity) {
        return entity != null && AkumaDevilFruits.hasFruit(entity, MissingItems.HEBI_HEBI_NO_MI_MODEL_KING_COBRA.getId());
    }

    /**
     * Unlocks for holders of the fruit once Busoshoku hardening has been mastered.
     */
    public static AbilityCore.ICanUnlock afterHardening() {
        return ((AbilityCore.ICanUnlock) CobraHelper::hasFruit).and(HakiCost.afterMastery(BusoshokuHakiHardeningAbility.INSTANCE));
    }

    /**
     * Non-player entities may only use this once they have unlocked Busoshoku hardening; players always pass.
     */
    public static Result hardenedForNpc(LivingEntity entity, IAbility ability) {
        if (!(entity instanceof Player) && !AbilityCapability.hasUnlockedAbility(entity, BusoshokuHakiHardeningAbility.INSTANCE.get())) {
            return Result.fail(null);
        }
        return Result.success();
    }

    public static boolean isHybrid(LivingEntity entity) {
        return MissingMorphs.HEBI_HEBI_KING_COBRA_HEAVY.get().isActive(entity);
    }

    public static boolean isCobra(LivingEntity entity) {
        return MissingMorphs.HEBI_HEBI_KING_COBRA_WALK.get().isActive(entity);
    }

    public static boolean isEither(LivingEntity entity) {
        return isHybrid(entity) || isCobra(entity);
    }

    /** Which chain the current form drives, or null when neither form is active. */
    @Nullable
    public static BodyChain.Kind kind(LivingEntity entity) {
        if (isCobra(entity)) {
            return BODY;
        }
        if (isHybrid(entity)) {
            return TAIL;
        }
        return null;
    }

    /** Interpolated crawl value: 0 upright, 1 flat. */
    public static float crawl(LivingEntity entity, float partialTick) {
        CompoundTag tag = entity.getPersistentData();
        // Lerps from last tick's crawl to this tick's so rendering is smooth between ticks.
        return Mth.m_14179_(partialTick, tag.m_128457_(CRAWL_O), tag.m_128457_(CRAWL));
    }

    /** Whether the cobra is currently in the low, shrunken hitbox. */
    public static boolean isLow(LivingEntity entity) {
        return entity.getPersistentData().m_128471_(LOW);
    }

    public static void tickCrawl(LivingEntity entity) {
        CompoundTag data = entity.getPersistentData();
        if (!isCobra(entity)) {
            // Only when crawl keys exist, so this runs once after leaving the whole-snake form;
            // the size is refreshed only if the hitbox was actually shrunk.
            if (data.m_128441_(CRAWL)) {
                boolean wasLow = isLow(entity);
                for (String key : new String[] { CRAWL, CRAWL_O, LOW, LAST_X, LAST_Z }) {
                    data.m_128473_(key);
                }
                if (wasLow) {
                    entity.m_6210_();
                }
            }
            return;
        }
        // On the first tick the last position reads as 0, giving a large move that the 4.0 cap
        // below treats as a teleport.
        double dx = entity.m_20185_() - data.m_128459_(LAST_X);
        double dz = entity.m_20189_() - data.m_128459_(LAST_Z);
        double moved = Math.hypot(dx, dz);
        data.m_128347_(LAST_X, entity.m_20185_());
        data.m_128347_(LAST_Z, entity.m_20189_());

        // Horizontal movement (ignoring tiny moves and teleports) eases towards crawling, unless a technique is running.
        boolean slithering = moved > 0.03 && moved < 4.0 && !busy(entity);
        float old = data.m_128457_(CRAWL);
        float target = slithering ? 1.0f : 0.0f;
        // Crawl moves at most 0.15 per tick, so going from upright to flat takes 7 ticks.
        float crawl = old + Mth.m_14036_(target - old, -CRAWL_RATE, CRAWL_RATE);

        boolean low = isLow(entity);
        // Goes low past halfway, and stays low while there is no room above to raise.
        boolean nextLow = crawl > 0.5f || (low && !roomToRaise(entity));
        if (nextLow) {
            // While low, crawl never shows below 0.5, so the pose matches the shrunken hitbox.
            crawl = Math.max(crawl, 0.5f);
        }

        data.m_128350_(CRAWL_O, old);
        data.m_128350_(CRAWL, crawl);
        // The hitbox is refreshed only when the low state flips, avoiding a size recalculation
        // every tick.
        if (nextLow != low) {
            data.m_128379_(LOW, nextLow);
            entity.m_6210_();
        }
    }

    /** Whether one of the cobra's techniques is running. */
    public static boolean busy(LivingEntity entity) {
        return Techniques.isRunning(entity, ModokuAbility.INSTANCE.get())
                || Techniques.isRunning(entity, HeavyStickAbility.INSTANCE.get())
                || Techniques.isRunning(entity, MakitsukiAbility.INSTANCE.get())
                || Techniques.isRunning(entity, IkakuAbility.INSTANCE.get())
                || Techniques.isRunning(entity, SalamanderAbility.INSTANCE.get());
    }

    /** Whether the full standing box, scaled to the current width, would be free of collisions. */
    private static boolean roomToRaise(LivingEntity entity) {
        double half = entity.m_20205_() / 2.0;
        return entity.m_9236_().m_45756_(entity, new AABB(
                entity.m_20185_() - half, entity.m_20186_(), entity.m_20189_() - half,
                entity.m_20185_() + half, entity.m_20186_() + HEAD_HEIGHT * entity.m_20205_() / HEAD_WIDTH, entity.m_20189_() + half));
    }

    /** Caps the height and eye height of a low whole-snake cobra. */
    public static void lowSize(EntityEvent.Size event) {
        if (!(event.getEntity() instanceof LivingEntity entity) || !isLow(entity) || !isCobra(entity)) {
            return;
        }
        // Sizes scale with width against the standing 1.35: at width 2.7 the low height caps at
        // 1.8 and eyes at 1.35.
        float scale = event.getNewSize().f_20377_ / HEAD_WIDTH;
        // Min keeps a smaller size set by earlier handlers; this runs at lowest priority so it
        // sees their result.
        event.setNewSize(EntityDimensions.m_20395_(event.getNewSize().f_20377_, Math.min(CRAWL_HEIGHT * scale, event.getNewSize().f_20378_)));
        event.setNewEyeHeight(Math.min(CRAWL_EYES * scale, event.getNewEyeHeight()));
    }
}
