/*
 * Records one snapshot per tick of a player's model part poses, position and body yaw while
 * MoaSpeedLines supplies a tint, and keeps up to KEEP snapshots per player in TRAILS, keyed by
 * UUID and ordered newest first. After the normal player render, it redraws the model up to four
 * times from older snapshots, each placed relative to the live position and faded by ALPHA, then
 * restores the live poses. The trail is dropped whenever the tint comes back null, so the next run
 * starts empty.
 */
package com.garrezo.inomissing.client;

import com.garrezo.akumalib.util.SizeScale;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Afterimages trailing a player: earlier recorded poses rendered behind the
 * live player, tinted by {@link MoaSpeedLines#afterimageTint}.
 */
@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT)
public final class MoaAfterimages {
    private MoaAfterimages() {}

    /**
     * Nine snapshots cover the widest look-back: four afterimages spaced two ticks apart reach
     * back eight ticks, which is the ninth entry when one snapshot is kept per tick.
     */
    private static final int KEEP = 9;
    /** Alpha per afterimage, newest first. */
    private static final float[] ALPHA = {0.36f, 0.29f, 0.22f, 0.15f};

    /**
     * parts holds one PartPose per entry of parts(), in the same order, so index i in a snapshot
     * always refers to the same ModelPart.
     */
    private record Snap(int tick, Vec3 at, float bodyYaw, PartPose[] parts) {}

    private static final Map<UUID, Deque<Snap>> TRAILS = new HashMap<>();

    /**
     * Fixes the twelve-entry order used both to record and to restore poses; because both paths go
     * through this method, any reordering applies to both.
     */
    private static ModelPart[] parts(PlayerModel<?> basis) {
        return new ModelPart[] {basis.f_102808_, basis.f_102809_, basis.f_102810_, basis.f_103378_,
                basis.f_102811_, basis.f_102812_, basis.f_103375_, basis.f_103374_, basis.f_102813_,
                basis.f_102814_, basis.f_103377_, basis.f_103376_};
    }

    @SubscribeEvent
    public static void onRenderPlayerPost(RenderPlayerEvent.Post event) {
        if (!(event.getEntity() instanceof AbstractClientPlayer player) || player.m_20145_()) return;
        float[] tint = MoaSpeedLines.afterimageTint(player);
        UUID id = player.m_20148_();
        if (tint == null) {
            TRAILS.remove(id);
            return;
        }

        float pt = event.getPartialTick();
        PlayerModel<?> basis = event.getRenderer().m_7200_();
        ModelPart[] parts = parts(basis);
        Vec3 now = player.m_20318_(pt);

        Deque<Snap> trail = TRAILS.computeIfAbsent(id, k -> new ArrayDeque<>());
        // Records at most once per tick value: later frames in the same tick find the newest
        // snapshot already tagged with it and skip, so each snapshot keeps the pose of the first
        // frame drawn in that tick. Trimming from the tail drops the oldest.
        if (trail.isEmpty() || trail.peekFirst().tick() != player.f_19797_) {
            PartPose[] hist = new PartPose[parts.length];
            for (int i = 0; i < parts.length; i++) hist[i] = parts[i].m_171308_();
            trail.addFirst(new Snap(player.f_19797_, now, Mth.m_14189_(pt, player.f_20884_, player.f_20883_), hist));
            while (trail.size() > KEEP) trail.removeLast();
        }

        // Striking spaces afterimages one tick apart, otherwise two; the violet
        // tint outside a strike shows four afterimages instead of three.
        boolean strike = MoaSpeedLines.striking(player);
        int spacing = strike ? 1 : 2;
        // VIOLET is compared by reference, so only the array MoaSpeedLines exposes as VIOLET gives
        // four afterimages, not an equal copy. ALPHA has four entries, so count must not exceed
        // four.
        int count = (!strike && tint == MoaSpeedLines.VIOLET) ? 4 : 3;
        PartPose[] scratch = new PartPose[parts.length];
        // Saves the live poses before the loop overwrites the parts with snapshot poses, so they
        // can be written back afterwards.
        for (int i = 0; i < parts.length; i++) scratch[i] = parts[i].m_171308_();

        // Clamped so that a zero or negative size still draws at 0.1 instead of collapsing or
        // mirroring the model.
        float size = Math.max(0.1f, SizeScale.outsideForm(player));
        float r = Mth.m_14179_(tint[0], 0.75f, 1.0f);
        float g = Mth.m_14179_(tint[1], 0.75f, 1.0f);
        float b = Mth.m_14179_(tint[2], 0.75f, 1.0f);

        PoseStack ps = event.getPoseStack();
        MultiBufferSource bufs = event.getMultiBufferSource();
        VertexConsumer cons = bufs.m_6299_(RenderType.m_110473_(player.m_108560_()));
        // Draws oldest first, from age count down to 1; for example, with spacing 2 and count 3 at
        // tick 50 it looks up ticks 44, 46 and 48, with alphas 0.22, 0.29 and 0.36.
        for (int age = count; age >= 1; age--) {
            Snap snap = at(trail, player.f_19797_ - age * spacing);
            // Skipped when no snapshot is old enough, as happens just after a trail starts.
            if (snap == null) continue;
            for (int i = 0; i < parts.length; i++) parts[i].m_171322_(snap.parts()[i]);
            // Pushes and pops each afterimage so its transforms don't carry into the next one or
            // into the event's stack.
            ps.m_85836_();
            Vec3 off = snap.at().m_82546_(now);
            // Translates before scaling so the gap between the snapshot and the live position is
            // not multiplied by size.
            ps.m_85837_(off.f_82479_, off.f_82480_, off.f_82481_);
            ps.m_85841_(size, size, size);
            ps.m_252781_(Axis.f_252436_.m_252977_(180f - snap.bodyYaw()));
            ps.m_85841_(-1f, -1f, 1f);
            ps.m_85841_(0.9375f, 0.9375f, 0.9375f);
            ps.m_252880_(0f, -1.501f, 0f);
            basis.m_7695_(ps, cons, event.getPackedLight(), OverlayTexture.f_118083_, r, g, b, ALPHA[age - 1]);
            ps.m_85849_();
        }
        // Puts the saved poses back so anything rendering the model after this sees the live pose.
        for (int i = 0; i < parts.length; i++) parts[i].m_171322_(scratch[i]);
    }

    /**
     * Walks from newest to oldest and returns the first snapshot at or before tick; with snapshots
     * at 50, 49 and 47, a request for 48 gives the one from 47, and a request for 46 gives null.
     */
    private static Snap at(Deque<Snap> trail, int tick) {
        for (Snap s : trail) if (s.tick() <= tick) return s;
        return null;
    }
}
