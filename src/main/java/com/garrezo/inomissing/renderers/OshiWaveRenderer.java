package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.entities.OshiWaveEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.RenderTypeHelper;
import net.minecraftforge.client.model.data.ModelData;

/**
 * Draws the wave as columns of the ground's own blocks raised into a ridge that travels with the
 * front, either along a line or around a ring. Each column is filled from its ground up to the
 * height of the {@link #bump} at its distance from the front.
 */
public class OshiWaveRenderer extends EntityRenderer<OshiWaveEntity> {

	/** How far in front of the face the ridge reaches. */
	private static final float AHEAD = 1.2F;
	/** The ridge falls to the ground over this far behind the face. */
	private static final float TAIL = 3.0F;
	/** Ticks over which a finished wave subsides. */
	private static final float SETTLE = 8.0F;
	/** How far the ground is probed for above and below the entity's height. */
	private static final int UP = 2;
	private static final int DOWN = 3;
	/** Most columns drawn in one frame. */
	private static final int MOST = 720;
	/** Heights below this are not drawn. */
	private static final float LEAST = 0.03F;

	private final BlockRenderDispatcher blocks;

	public OshiWaveRenderer(EntityRendererProvider.Context context) {
		super(context);
		this.blocks = context.m_234597_();
	}

	@Override
	public boolean m_5523_(OshiWaveEntity entity, Frustum frustum, double x, double y, double z) {
		return frustum.m_113029_(entity.m_6921_());
	}

	@Override
	public void m_7392_(OshiWaveEntity entity, float yaw, float partialTicks, PoseStack pose, MultiBufferSource bufferSource, int light) {
		float front = entity.front(partialTicks);
		float ride = entity.length();
		// Once the front has covered the wave's length, the wave settles over SETTLE ticks.
		float pace = Math.max(0.01F, entity.front(1.0F - entity.f_19797_));
		float spent = (entity.f_19797_ + partialTicks - ride / pace) / SETTLE;
		float stand = Mth.m_14036_(spent, 0.0F, 1.0F);
		// Smoothstep, so the collapse eases out of the full stand instead of going with it.
		float fall = 1.0F - (stand * stand * (3.0F - 2.0F * stand));
		// The front / 1.5 term ramps the height up over the first 1.5 blocks of travel.
		float rise = entity.height() * Math.min(1.0F, front / 1.5F) * fall;
		// Nothing is drawn once the wave has settled below LEAST.
		if (rise < LEAST) return;

		// A ring's tail shortens as the ring widens, keeping the drawn turf within the cap.
		boolean ring = entity.ring();
		float tail = TAIL;
		if (ring) {
			// 720 / (2π · front) is about how many blocks of tail the column cap allows around the
			// ring. For example, front 60 gives 1.91 - 1.2 = 0.71, clamped to 1. Front 20 gives
			// 4.53, clamped to TAIL.
			tail = Mth.m_14036_(720.0F / (6.2831855F * Math.max(1.0F, front)) - AHEAD, 1.0F, TAIL);
		}
		Vec3 line = entity.direction();
		double half = entity.width() * 0.5;

		Vec3 eye = entity.m_20318_(partialTicks);
		Level level = entity.m_9236_();
		// The ground search is centred on the block just under the entity's height.
		int centre = Mth.m_14107_(entity.m_20186_() - 0.5);
		double reach = front + AHEAD + 1.0;

		// Bounds of the area the ridge can cover: a square around a ring, or the strip along a line's path.
		double minX, maxX, minZ, maxZ;
		if (ring) {
			minX = eye.f_82479_ - reach; maxX = eye.f_82479_ + reach;
			minZ = eye.f_82481_ - reach; maxZ = eye.f_82481_ + reach;
		} else {
			// The strip runs from the end of the tail to just past the ridge's reach.
			double near = Math.max(0.0, front - tail - 1.0);
			double far = reach;
			double x0 = eye.f_82479_ + line.f_82479_ * near;
			double z0 = eye.f_82481_ + line.f_82481_ * near;
			double x1 = eye.f_82479_ + line.f_82479_ * far;
			double z1 = eye.f_82481_ + line.f_82481_ * far;
			minX = Math.min(x0, x1) - half - 1; maxX = Math.max(x0, x1) + half + 1;
			minZ = Math.min(z0, z1) - half - 1; maxZ = Math.max(z0, z1) + half + 1;
		}

		BlockPos.MutableBlockPos floor = new BlockPos.MutableBlockPos();
		RandomSource random = RandomSource.m_216327_();
		int columns = 0;

		for (int x = Mth.m_14107_(minX); x <= Mth.m_14107_(maxX); x++) {
			for (int z = Mth.m_14107_(minZ); z <= Mth.m_14107_(maxZ); z++) {
				double dx = (x + 0.5) - eye.f_82479_;
				double dz = (z + 0.5) - eye.f_82481_;
				// Distance of this column from the origin: along the line for a wall, radially for a
				// ring. Columns too far to the side of a line are skipped.
				double along;
				if (ring) {
					along = Math.sqrt(dx * dx + dz * dz);
				} else {
					along = dx * line.f_82479_ + dz * line.f_82481_;
					// This is the sideways distance from the line through the origin. Columns past
					// half the width plus half a block are skipped.
					if (Math.abs(dx * line.f_82481_ - dz * line.f_82479_) > half + 0.5) continue;
				}

				// The argument is the signed distance from the face, positive in front of it.
				float top = rise * bump((float) along - front, tail);
				if (top < LEAST || !ground(level, floor, x, centre, z)) continue;
				// Past MOST columns the rest of the frame is dropped. Because of loop order, the
				// skipped columns are the ones at higher x and z.
				if (++columns > MOST) return;

				BlockState state = level.m_8055_(floor);
				int surface = floor.m_123342_();
				// The block above the surface is used as the position for drawing each raised
				// copy.
				BlockPos above = new BlockPos(x, surface + 1, z);

				// Fill the column from the ridge's height down to the ground, one block at a time.
				float height = top;
				// One block is drawn per whole block of height, top first. A top of 2.3 draws
				// blocks at 2.3, 1.3 and 0.3 above the surface.
				for (; height > 0.0F; height -= 1.0F) {
					pose.m_85836_();
					pose.m_85837_(x - eye.f_82479_, surface + height - eye.f_82480_, z - eye.f_82481_);
					this.block(level, state, above, pose, bufferSource, random);
					pose.m_85849_();
				}
			}
		}
	}

	/**
	 * Height factor at a distance from the face: 1 at the face, easing to 0 at {@link #AHEAD} in
	 * front of it and at {@code tail} behind it, as a squared cosine.
	 */
	private static float bump(float ahead, float tail) {
		// at is the distance as a fraction of the span on its side. For example, 0.6 ahead gives
		// at = 0.5, and cos(π/4)² = 0.5.
		float at = ahead > 0.0F ? ahead / AHEAD : -ahead / tail;
		if (at >= 1.0F) return 0.0F;
		float flatten = net.minecraft.util.Mth.m_14089_(at * ((float) Math.PI * 0.5F));
		return flatten * flatten;
	}

	/** Top surface at (x,z): search a few blocks above and below {@code centre}, never a full column. */
	private boolean ground(Level level, BlockPos.MutableBlockPos pos, int x, int centre, int z) {
		// The search runs from top to bottom, so the highest solid block in the window is taken.
		for (int y = centre + UP; y >= centre - DOWN; y--) {
			pos.m_122178_(x, y, z);
			BlockState state = level.m_8055_(pos);
			// Air and blocks with an empty shape are passed over to the block below.
			if (state.m_60795_() || state.m_60812_(level, pos).m_83281_()) continue;
			// Only blocks drawn as a model can be raised.
			return state.m_60799_() == RenderShape.MODEL;
		}
		// No ground in the window means the column is left out.
		return false;
	}

	private void block(Level level, BlockState state, BlockPos at, PoseStack pose, MultiBufferSource bufferSource, RandomSource random) {
		BakedModel model = this.blocks.m_110910_(state);
		// The seed comes from the position, so each copy gets the same model variant every frame.
		long seed = state.m_60726_(at);

		for (RenderType type : model.getRenderTypes(state, RandomSource.m_216335_(seed), ModelData.EMPTY)) {
			this.blocks.m_110937_().tesselateBlock(
				level, model, state, at, pose,
				bufferSource.m_6299_(RenderTypeHelper.getMovingBlockRenderType(type)),
				false, random, seed, OverlayTexture.f_118083_, ModelData.EMPTY, type
			);
		}
	}

	@Override
	public ResourceLocation m_5478_(OshiWaveEntity entity) {
		return TextureAtlas.f_118259_;
	}
}
