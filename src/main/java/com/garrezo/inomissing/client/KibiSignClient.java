package com.garrezo.inomissing.client;

import com.garrezo.inomissing.items.KibiDangoItem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import it.unimi.dsi.fastutil.ints.IntOpenHashSet;
import it.unimi.dsi.fastutil.ints.IntSet;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

// Draws a camera-facing dango sign above the tracked entities while the local
// player crouches or holds a kibi dango in either hand.
@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT)
public final class KibiSignClient
{
	private KibiSignClient() {}

	private static final ResourceLocation DANGO =
		new ResourceLocation("inomissing", "textures/items/kibi_dango.png");
	private static final float SIZE = 0.40f, LIFT = 0.45f;

	/**
	 * These are the entity ids that get a sign. The set changes only through heard and the two
	 * clear calls.
	 */
	private static final IntSet SERVANTS = new IntOpenHashSet();

	/** Adds or removes an entity id from the set that gets a sign. */
	public static void heard(int entityId, boolean inEarshot)
	{
		if (inEarshot) SERVANTS.add(entityId);
		else SERVANTS.remove(entityId);
	}

	@SubscribeEvent
	public static void onLogout(ClientPlayerNetworkEvent.LoggingOut e)
	{
		// Entity ids belong to one world, so keeping them after leaving could put signs on
		// unrelated entities.
		SERVANTS.clear();
	}

	@SubscribeEvent
	public static void onNewWorld(ClientPlayerNetworkEvent.Clone e)
	{
		// The player changes world or respawns here, so stale ids are dropped for the same reason.
		SERVANTS.clear();
	}

	@SubscribeEvent
	public static void onRenderPost(RenderLivingEvent.Post<?, ?> e)
	{
		LivingEntity entity = e.getEntity();
		var local = Minecraft.m_91087_().f_91074_;
		if (local == null || SERVANTS.isEmpty()
			|| !SERVANTS.contains(entity.m_19879_())) return;
		// only while crouching or holding a dango in either hand
		if (!(local.m_6047_()
			|| local.m_21205_().m_41720_() instanceof KibiDangoItem
			|| local.m_21206_().m_41720_() instanceof KibiDangoItem)) return;

		// scale the sign with the mob's height, never below the base size
		float height = entity.m_20206_() / 1.8f;
		float s = SIZE * Math.max(1f, height);

		PoseStack pose = e.getPoseStack();
		pose.m_85836_();
		pose.m_252880_(0, entity.m_20206_() + LIFT * Math.max(1f, height), 0);
		// billboard to the camera
		pose.m_252781_(Minecraft.m_91087_().m_91290_().m_253208_());
		pose.m_85841_(s, s, s);

		VertexConsumer buffer = e.getMultiBufferSource()
			.m_6299_(RenderType.m_110458_(DANGO));
		Matrix4f m = pose.m_85850_().m_252922_();
		Matrix3f n = pose.m_85850_().m_252943_();
		// The four corners form a unit square centred on the origin, listed in order around its
		// edge. v = 0 is the top row of the texture, so the image is drawn upright.
		quad(buffer, m, n, -0.5f, -0.5f, 0, 1);
		quad(buffer, m, n, 0.5f, -0.5f, 1, 1);
		quad(buffer, m, n, 0.5f, 0.5f, 1, 0);
		quad(buffer, m, n, -0.5f, 0.5f, 0, 0);
		pose.m_85849_();
	}

	private static void quad(VertexConsumer buf, Matrix4f m, Matrix3f n,
		float x, float y, float u, float v)
	{
		// The colour is opaque white, so the texture shows unchanged. The packed light value is
		// the maximum for both block and sky light, so the sign stays bright in the dark. The
		// normal faces +z.
		buf.m_252986_(m, x, y, 0).m_6122_(0xFF, 0xFF, 0xFF, 0xFF).m_7421_(u, v)
			.m_86008_(OverlayTexture.f_118083_).m_85969_(0x00F000F0)
			.m_252939_(n, 0, 0, 1).m_5752_();
	}
}
