package com.garrezo.inomissing.client;

import com.garrezo.akumalib.util.SizeScale;
import com.garrezo.inomissing.entities.BukuBookEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.ints.IntOpenHashSet;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * <p>Squashes the rendered model of an entity that a Buku book is closing on,
 * flattened along the book's facing.</p>
 *
 * @see BukuBookEntity
 */
@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT)
public final class BukuSquash {

    private static final Int2ObjectOpenHashMap<BukuBookEntity> BOOKS = new Int2ObjectOpenHashMap<>();
    // entities whose pose stack got an extra push in Pre and must be popped in Post
    private static final IntOpenHashSet PUSHED = new IntOpenHashSet();

    private BukuSquash() {
    }

    /**
     * <p>Links an entity to the book that draws it in, dropping links to books
     * that have been removed.</p>
     */
    public static void drawsIn(LivingEntity entity, BukuBookEntity book) {
        // Links to removed books are pruned on each new link, so the map never outgrows the books
        // still present.
        BOOKS.int2ObjectEntrySet().removeIf(entry -> entry.getValue().m_213877_());
        BOOKS.put(entity.m_19879_(), book);
    }

    private static float smoothstep(float x) {
        x = Mth.m_14036_(x, 0.0F, 1.0F);
        return x * x * (3.0F - 2.0F * x);
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onBukuSquashed(RenderLivingEvent.Pre<?, ?> event) {
        LivingEntity entity = event.getEntity();
        // Books are keyed by the entity's integer id, so a later link for the same entity replaces
        // the earlier book.
        BukuBookEntity book = BOOKS.get(entity.m_19879_());
        if (book == null) {
            return;
        }
        // A stale link is dropped here, so later frames skip the lookup work.
        if (book.m_213877_() || !book.isOn(entity)) {
            BOOKS.remove(entity.m_19879_());
            return;
        }

        float ticks = book.f_19797_ + event.getPartialTick();
        boolean album = book.use() == BukuBookEntity.Use.ALBUM;
        float squash;
        if (album) {
            // Albums start flattening at tick 5.5 and reach the floor of 0.15 by tick 8; for
            // example, at tick 6.75 the step is 0.5 and squash is 1 - 0.85 * 0.5 = 0.575.
            squash = 1.0F - 0.85F * smoothstep((ticks - 5.5F) / 2.5F);
        } else if (book.shutAt() != 0) {
            return;
        } else {
            squash = 1.0F - 0.85F * smoothstep((ticks - 4.0F) / 2.0F);
        }

        // Before the squash begins, squash is exactly 1, and returning here keeps the pose stack
        // untouched and the entity out of PUSHED.
        if (squash >= 1.0F) {
            return;
        }

        float local = 180.0F - book.m_146908_();
        PoseStack stack = event.getPoseStack();
        // This push must be matched by exactly one pop in Post, and the id is recorded right after
        // so that Post knows to pop.
        stack.m_85836_();
        PUSHED.add(entity.m_19879_());
        // Rotating into the book's frame, scaling, then rotating back makes the flattening follow
        // the book's facing instead of world axes.
        stack.m_252781_(Axis.f_252436_.m_252977_(local));
        //shift along the book's facing as the squash grows, scaled by the entity's size
        double pressMm = album ? 0.5 : -0.6;
        stack.m_85837_(0.0, 0.0, pressMm * (1.0F - squash) * SizeScale.get(entity));

        if (album) {
            //albums also flatten in depth; other uses squash on x only
            stack.m_85841_(squash, squash, Math.max(0.05F, squash * squash));
        } else {
            stack.m_85841_(squash, 1.0F, 1.0F);
        }
        stack.m_252781_(Axis.f_252436_.m_252977_(-local));
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onBukuSquashedDrawn(RenderLivingEvent.Post<?, ?> event) {
        // The pop only runs for entities pushed in Pre, so stacks of other entities are never
        // unbalanced.
        if (PUSHED.remove(event.getEntity().m_19879_())) {
            event.getPoseStack().m_85849_();
        }
    }
}
