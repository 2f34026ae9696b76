package com.garrezo.inomissing.abilities.oshioshi;

import com.garrezo.akumalib.init.AkumaParticles;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

/**
 * Particles and sounds shared by the Oshi Oshi abilities, sent from the
 * server to the players in range.
 *
 * <p>Particle counts and spreads follow the given size scale.</p>
 */
public final class OshiEffects
{
	/** Upper bound of the scale used for particle counts and the shock ring. */
	private static final float MOST = 4.0F;

	private OshiEffects()
	{
	}

	// region Building blocks

	/** A face of ground being pushed along: crumbs, a trailing puff and the block's break sound. */
	public static void tunnelFace(ServerLevel level, Vec3 at, Vec3 toward, BlockState block, float sizeScale)
	{
		// The count factor is clamped but the spreads below use the raw scale, so at sizeScale 0.2
		// the count is still round(5 * 0.5) = 3 while the spread shrinks to 0.18.
		float f = grown(sizeScale);
		particle(level, block, at, Math.round(5 * f), 0.9D * sizeScale, 0.9D * sizeScale, 0.9D * sizeScale, 0.08D);
		// A puff behind the face, drifting back against its direction.
		if (level.m_46467_() % 2 == 0) {
			// The puff starts 0.4 * sizeScale behind the face and drifts backwards at 0.04 per
			// tick. Its size stops growing past a scale of 2.
			dust(level, block, at.m_82546_(toward.m_82490_(0.4D * sizeScale)), Math.round(2 * f),
					0.9D * sizeScale * 0.8D, 0.9D * sizeScale * 0.8D, 0.9D * sizeScale * 0.8D, toward.m_82490_(-0.04D),
					1.6F * Math.min(sizeScale, 2.0F), 14);
		}
		// This sound only plays when the value is a multiple of four, so it repeats at a quarter
		// of the call rate.
		if (level.m_46467_() % 4 == 0)
			sound(level, at, block.m_60827_().m_56775_(), 0.7F, 0.55F);
	}

	/** Ground torn up: a wide spray of crumbs and dust with heavy sounds. */
	public static void tear(ServerLevel level, Vec3 at, BlockState block, float sizeScale)
	{
		float f = grown(sizeScale);
		particle(level, block, at, Math.round(40 * f), 2.4D * sizeScale, 0.3D, 2.4D * sizeScale, 0.2D);
		dust(level, block, at, Math.round(10 * f), 2.2D * sizeScale, 0.2D, 2.2D * sizeScale,
				new Vec3(0, 0.05D, 0), 2.2F * Math.min(sizeScale, 2.0F), 18);
		sound(level, at, block.m_60827_().m_56775_(), 1.6F, 0.5F);
		sound(level, at, SoundEvents.f_12312_, 1.0F, 0.5F);
	}

	/** A landing: crumbs and dust at the feet, a shock ring and the ground's sound. */
	public static void land(ServerLevel level, Vec3 at, BlockState ground, float sizeScale)
	{
		float f = grown(sizeScale);
		particle(level, ground, at, Math.round(50 * f), 2.6D * sizeScale, 0.4D, 2.6D * sizeScale, 0.3D);
		dust(level, ground, at, Math.round(14 * f), 2.8D * sizeScale, 0.2D, 2.8D * sizeScale,
				new Vec3(0, 0.03D, 0), 2.6F * Math.min(sizeScale, 2.0F), 20);
		// The ring size is capped with the scale. At sizeScale 10 the ring is 4 * 4 = 16, not 40.
		shock(level, at, 4.0F * Math.min(sizeScale, MOST));
		sound(level, at, SoundEvents.f_11913_, 0.9F, 0.6F);
		sound(level, at, ground.m_60827_().m_56777_(), 1.6F, 0.5F);
	}

	/** A small hit: a few crumbs, a little dust and a small shock ring. */
	public static void jab(ServerLevel level, Vec3 at, BlockState block)
	{
		// Falls back to a fixed block when the given state fails this check, so particles and
		// sounds still have a material to use.
		if (block.m_60795_())
			block = Blocks.f_50493_.m_49966_();
		particle(level, block, at, 14, 0.25D, 0.1D, 0.25D, 0.15D);
		dust(level, block, at, 3, 0.3D, 0.05D, 0.3D, new Vec3(0, 0.04D, 0), 1.4F, 12);
		shock(level, at, 1.6F);
		sound(level, at, SoundEvents.f_12515_, 1.0F, 0.7F);
		sound(level, at, block.m_60827_().m_56778_(), 1.2F, 0.6F);
	}

	/** A stomp on the ground below the given point. */
	public static void stomp(ServerLevel level, Vec3 at, float sizeScale)
	{
		// Samples the block one below the given point, which is the block under the feet.
		BlockState ground = level.m_8055_(BlockPos.m_274446_(at).m_7495_());
		if (ground.m_60795_())
			ground = Blocks.f_50493_.m_49966_();
		float f = grown(sizeScale);
		particle(level, ground, at, Math.round(60 * f), 1.8D * sizeScale, 0.2D, 1.8D * sizeScale, 0.35D);
		dust(level, ground, at, Math.round(16 * f), 2.0D * sizeScale, 0.15D, 2.0D * sizeScale,
				new Vec3(0, 0.04D, 0), 2.6F * Math.min(sizeScale, 2.0F), 20);
		shock(level, at, 6.0F * Math.min(sizeScale, MOST));
		sound(level, at, SoundEvents.f_11913_, 1.2F, 0.5F);
		sound(level, at, ground.m_60827_().m_56775_(), 1.8F, 0.4F);
	}

	/** The size scale clamped between 0.5 and {@link #MOST}. */
	private static float grown(float sizeScale)
	{
		// Keeps counts from vanishing or exploding. For example, 0.2 becomes 0.5 and 6 becomes 4.
		return Mth.m_14036_(sizeScale, 0.5F, MOST);
	}

	// endregion

	// region Primitives

	/** The crumbling of the block's own material. */
	private static void particle(ServerLevel level, BlockState block, Vec3 at, int count, double dx, double dy, double dz, double speed)
	{
		// Every spread is halved, so callers pass full widths. The burst is raised 0.1 so it is
		// not buried in the surface.
		level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, block), at.f_82479_, at.f_82480_ + 0.1D, at.f_82481_,
				count, dx * 0.5D, dy * 0.5D, dz * 0.5D, speed);
	}

	/**
	 * A cloud of dust tinted with the block's map colour, falling back to a
	 * fixed colour when the block has none.
	 */
	private static void dust(ServerLevel level, BlockState block, Vec3 at, int count, double dx, double dy, double dz, Vec3 drift, float size, int lifetime)
	{
		// A zero count sends nothing, which also skips the colour lookup. Rounded counts never
		// reach zero, since the scale is clamped to at least 0.5.
		if (count <= 0) return;
		int tint = block.m_284242_(level, BlockPos.m_274446_(at)).f_283871_;
		// A colour value of zero is treated as no colour.
		if (tint == 0) tint = 0x8A7A66;

		// Unpacks 0xRRGGBB into 0 to 1 channels. For example, 0xFF8000 gives r 1.0, g about 0.502
		// and b 0.
		float r = ((tint >> 16) & 0xFF) / 255.0F;
		float g = ((tint >> 8) & 0xFF) / 255.0F;
		float b = (tint & 0xFF) / 255.0F;

		SimpleParticleData data = new SimpleParticleData(AkumaParticles.PUFF.get());
		data.setColor(r, g, b).setSize(size).setLife(lifetime)
				.setMotion(drift.f_82479_, drift.f_82480_, drift.f_82481_);

		// The speed is 0, so the only motion is the drift set on the data.
		level.m_8767_(data, at.f_82479_, at.f_82480_ + 0.2D, at.f_82481_, count, dx * 0.5D, dy * 0.5D, dz * 0.5D, 0.0D);
	}

	/** A single ring particle at the point of impact. */
	private static void shock(ServerLevel level, Vec3 at, float size)
	{
		SimpleParticleData data = new SimpleParticleData(AkumaParticles.RING.get());
		data.setColor(0.92F, 0.90F, 0.84F).setSize(size).setLife(10);
		// One particle with no spread, so the ring is centred exactly 0.15 above the point.
		level.m_8767_(data, at.f_82479_, at.f_82480_ + 0.15D, at.f_82481_, 1, 0.0D, 0.0D, 0.0D, 0.0D);
	}

	private static void sound(ServerLevel level, Vec3 at, SoundEvent event, float volume, float pitch)
	{
		// With a null player, everyone in range hears the sound, the user included.
		level.m_6263_(null, at.f_82479_, at.f_82480_, at.f_82481_, event, SoundSource.PLAYERS, volume, pitch);
	}

	// endregion
}
