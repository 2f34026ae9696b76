package com.garrezo.inomissing.client;

import com.garrezo.akumalib.api.races.AkumaHorns;
import com.garrezo.akumalib.client.race.HornsModel;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HeadedModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.fml.util.ObfuscationReflectionHelper;

import org.joml.Quaternionf;
import org.joml.Vector3f;

import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.init.ModMorphs;
import xyz.pixelatedw.mineminenomi.renderers.morphs.MorphRenderer;

/** A morph wearing pleasant horns. */
@OnlyIn(Dist.CLIENT)
public final class ZoanHorns {
	/** The horns. */
	private static final RenderType TEXTURE = RenderType.m_110452_(
		new ResourceLocation("akumalib", "textures/entity/race/horns.png"));
	/**
	 * Width of a human head in model pixels; a skull this wide gets scale 1 before Spot.size, so a
	 * 16-pixel-wide skull gives scale 2.
	 */
	private static final float HUMAN_HEAD = 8f;
	/** The skull name that stands for the head itself. */
	public static final String MODEL_HEAD = "";

	/** Where to place the horns. */
	public record Spot(
		/** Model size versus human size. */
		float size,
		/** Generous pixels up or down. */
		float up,
		/** Generous pixels forward. */
		float forward,
		/** The names of the model parts that are skulls, or [""] for the head. */
		String... skulls) {
		/**
		 * Shorthand for default size 1 with no offsets; passing MODEL_HEAD alone seats the horns
		 * on the head.
		 */
		public Spot(String... skulls) {
			this(1, 0, 0, skulls);
		}
	}

	/**
	 * The parts to pose in order, the inverse of their compound rest rotation, the base in the
	 * skull's unrotated frame, and the horn scale.
	 */
	private record Seat(ModelPart[] chain, Quaternionf unturn, Vector3f base, float scale) {}

	private final Map<AkumaHorns.Shape, HornsModel> models = new EnumMap<>(AkumaHorns.Shape.class);
	private final List<Seat> seats = new ArrayList<>();

	/**
	 * The first baseless part stands for the head and must be non-null when a skull is MODEL_HEAD;
	 * the other parts are searched for named skulls, and null entries are skipped. Each skull gets
	 * its own seat, so the horns are drawn once per skull.
	 */
	public ZoanHorns(EntityModelSet models, Spot where, ModelPart... baseless) {
		for (var shape: AkumaHorns.Shape.values())
			this.models.put(shape, new HornsModel(models.m_171103_(HornsModel.layer(shape)), shape));
		for (var skullName: where.skulls) {
			// For the head itself the path is just that one part, with no parents to pose.
			List<ModelPart> path = skullName.equals(MODEL_HEAD) ? new ArrayList<>(List.of(baseless[0])) : null;
			for (var i = 0; path == null && i < baseless.length; i++)
				if (baseless[i] != null)
					path = path(baseless[i], skullName);
			// A skull name found in no given part is a setup error, so it fails here at install
			// time instead of silently drawing nothing.
			if (path == null)
				throw new IllegalStateException("no skull part " + skullName);
			seats.add(seat(path, where));
		}
	}

	/** From an unbaked model, find the full clan of parts previous to a name, e.g. [chest, body, head, skull]. */
	@SuppressWarnings("unchecked")
	@Nullable static List<ModelPart> path(ModelPart from, String to) {
		// Depth-first search through the private children map; the first match in iteration order
		// wins, so duplicate child names resolve to whichever the map yields first.
		for (var kid: ((Map<String, ModelPart>) ObfuscationReflectionHelper.getPrivateValue(ModelPart.class, from, "f_104213_")).entrySet()) {
			var path = kid.getKey().equals(to) ? new ArrayList<>(List.of(kid.getValue())) : path(kid.getValue(), to);
			if (path != null) {
				// Parents are prepended while the recursion unwinds, so the list runs from the
				// root down to the named part.
				path.add(0, from);
				return path;
			}
		}
		// Null when the name occurs nowhere beneath this part, including when the part has no
		// children.
		return null;
	}

	/** How to rotate, translate and scale so horns look nice on a cube of pixels. */
	private static Seat seat(List<ModelPart> parts, Spot where) {
		var pose = new Quaternionf();
		for (var part: parts) {
			var tilt = part.m_233566_();
			// Rest rotations are multiplied root first, matching the order in which the parts are
			// posed at render time.
			pose.mul(new Quaternionf().rotationZYX(tilt.f_171410_, tilt.f_171409_, tilt.f_171408_));
		}
		// Six floats, assumed to be min xyz followed by max xyz, which is how the corner indexing
		// below reads them.
		var skull = CapeFit.box(parts.get(parts.size() - 1), false, false);
		if (skull == null)
			throw new IllegalStateException("a skull with no cube");

		// Rotate the cube's corners by the pose, then get the resulting bounds.
		var bounds = new float[] {
			Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE,
			-Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE};
		// Bits 0, 1 and 2 of i pick min or max for x, y and z, covering all 8 corners.
		for (var i = 0; i < 8; i++) {
			var corner = pose.transform(new Vector3f(
				skull[(i & 1) * 3], skull[1 + (i >> 1 & 1) * 3], skull[2 + (i >> 2 & 1) * 3]));
			bounds[0] = Math.min(bounds[0], corner.x);
			bounds[1] = Math.min(bounds[1], corner.y);
			bounds[2] = Math.min(bounds[2], corner.z);
			bounds[3] = Math.max(bounds[3], corner.x);
			bounds[4] = Math.max(bounds[4], corner.y);
			bounds[5] = Math.max(bounds[5], corner.z);
		}

		// Scales from the skull's rotated width; for example, a 12-wide skull with size 1 gives
		// 1.5.
		var scale = (bounds[3] - bounds[0]) / HUMAN_HEAD * where.size();

		// Base: top centre, but for forehead/face/silly wherever.
		var base = new Vector3f((bounds[0] + bounds[3]) / 2, bounds[1] + HUMAN_HEAD * scale - where.up(),
			bounds[5] - HUMAN_HEAD / 2 * scale - where.forward());
		// The rotation doesn't only apply to the horns, but to the base too, so preemptively de-rotate the base.
		var unturn = new Quaternionf(pose).conjugate();
		// The base is de-rotated too, because the translation is applied inside the posed chain
		// before the unturn.
		return new Seat(parts.toArray(new ModelPart[0]), unturn, unturn.transform(base), scale);
	}

	public void render(LivingEntity entity, PoseStack stack, MultiBufferSource buffers, int light, int overlay) {
		// Invisible entities and entities not wearing horns draw nothing.
		if (entity.m_20145_() || !AkumaHorns.wears(entity)) return;
		var model = models.get(AkumaHorns.shape(entity.m_20148_()));
		for (var seat: seats) {
			stack.m_85836_();
			// Compose the posing of all the limbs until the skull, then pop it all out.
			for (var part: seat.chain)
				part.m_104299_(stack);
			// Model offsets are in pixels, and the pose stack works in blocks, so each is divided
			// by 16.
			stack.m_252880_(seat.base.x / 16, seat.base.y / 16, seat.base.z / 16);
			stack.m_252781_(seat.unturn);
			stack.m_85841_(seat.scale, seat.scale, seat.scale);
			model.renderHorns(stack, buffers.m_6299_(TEXTURE), light, overlay, AkumaHorns.colour(entity.m_20148_()));
			// Every push is matched by a pop, so one seat's transforms never leak into the next
			// seat or into later layers.
			stack.m_85849_();
		}
	}

	/** Set up horns! */
	public static void install(EntityRendererProvider.Context context, Map<MorphInfo, Spot> spots) {
		for (var find: spots.entrySet()) {
			// Only morphs drawn by a MorphRenderer get horns.
			if (!(ModMorphs.Client.MORPH_RENDERERS.get(find.getKey()) instanceof MorphRenderer morph))
				continue;
			// The head is null when the model has no head; it is only needed for skulls named
			// MODEL_HEAD.
			var model = morph.m_7200_();
			var head = model instanceof HeadedModel headed ? headed.m_5585_() : null;
			var torso = CapeFit.torso(model);
			morph.m_115326_(new Layer<>(morph, new ZoanHorns(context.m_174027_(), find.getValue(), head, torso)));
		}
	}

	/** Layer adapter so horns work in layer space. */
	private static final class Layer<T extends LivingEntity, M extends EntityModel<T>> extends RenderLayer<T, M> {
		private final ZoanHorns horns;

		Layer(RenderLayerParent<T, M> holder, ZoanHorns horns) {
			super(holder);
			this.horns = horns;
		}

		@Override
		public void m_6494_(PoseStack stack, MultiBufferSource buffers, int light, T self, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
			// Overlay is computed with 0 as the white-flash value.
			horns.render(self, stack, buffers, light, LivingEntityRenderer.m_115338_(self, 0));
		}
	}
}
