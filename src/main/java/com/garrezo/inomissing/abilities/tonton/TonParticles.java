package com.garrezo.inomissing.abilities.tonton;

import com.garrezo.akumalib.util.SizeScale;
import com.garrezo.inomissing.client.TonGround;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.SizeRule;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.math.EasingDirection;
import xyz.pixelatedw.mineminenomi.api.math.EasingFunction;
import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;
import xyz.pixelatedw.mineminenomi.particles.effects.ParticleEffect;

/**
 * Particle effects for the Ton Ton abilities: shockwaves, dust, chips and ground marks, scaled to
 * the user's size.
 */
public final class TonParticles
{
	/** Multiplier from particle scale to sprite size. */
	private static final float BLOCKS = 5.0F;

	/** What a slam leaves on the ground. */
	public static final int NO_MARK = 0;
	/**
	 * Mark codes are sent as plain ints in the effect details, so these values must stay stable
	 * between client and server.
	 */
	public static final int CRACK = 1;
	public static final int CRATER = 2;
	public static final int FOOTPRINT = 3;

	private TonParticles()
	{
	}

	/**
	 * One slam shape: the shockwave radius and height, the ground mark and its size, and the
	 * particle scale.
	 */
	public enum Shock
	{
		/**
		 * Constant names must match the ViseWeight names exactly, because of() resolves them by
		 * name.
		 */
		JUTTON(3.0F, 0.30F, CRACK, 1.5F, 0.7F),
		HYAKUTON(4.0F, 0.35F, CRACK, 2.0F, 0.7F),
		SENTON(6.0F, 0.45F, CRATER, 2.0F, 0.9F),
		MANTON(8.0F, 0.55F, CRATER, 4.0F, 1.1F),
		STOMP(5.0F, 0.4F, CRACK, 2.5F, 0.6F),
		PRESS(2.5F, 0.35F, CRACK, 1.25F, 0.55F),
		CRUSH(1.5F, 0.3F, CRACK, 0.75F, 0.4F);

		final float radius;
		final float height;
		final int mark;
		final float markSize;
		final float scale;

		Shock(float radius, float height, int mark, float markSize, float scale)
		{
			this.radius = radius;
			this.height = height;
			this.mark = mark;
			this.markSize = markSize;
			this.scale = scale;
		}

		/** The slam for a given weight class, matched by name. */
		static Shock of(ViseWeight weight)
		{
			// valueOf throws IllegalArgumentException when a ViseWeight has no Shock of the same
			// name.
			return valueOf(weight.name());
		}
	}

	/**
	 * A ground slam of the given shape at the entity's feet. Radius and mark size follow the
	 * entity's reach; height and particle scale follow its form size.
	 */
	public static void impact(LivingEntity source, AbilityCore<?> ability, Shock shock)
	{
		// Only craters are sunk one block below the feet; every other mark lies flush with the
		// ground (drop 0).
		impact(source, ability, shock, shock.radius, shock.mark, shock.markSize, shock.mark == CRATER ? 1.0F : 0.0F);
	}

	/** A ground slam with its own radius and mark in place of the shock's. */
	public static void impact(LivingEntity source, AbilityCore<?> ability, Shock shock, float radius, int mark, float markSize, float markDrop)
	{
		// Radius and mark size grow with reach, while height and particle scale grow with form
		// size. For example, a reach of 2 turns MANTON's radius of 8 into 16.
		float reach = (float) SizeRule.reach(source, ability, 1.0);
		float outsideForm = SizeScale.outsideForm(source);

		Impact.Details d = new Impact.Details();
		d.radius = radius * reach;
		d.height = shock.height * outsideForm;
		d.mark = mark;
		d.markSize = markSize * reach;
		d.markDrop = markDrop;
		d.scale = shock.scale * outsideForm;
		// Ability slams always get the dust ring and the chip burst.
		d.star = true;
		WyHelper.spawnParticleEffect(MissingParticles.TON_IMPACT.get(), source, source.m_20185_(), source.m_20186_(), source.m_20189_(), d);
	}

	/** A shockwave at {@code at}; {@code scale} sets its height and size, and 4 adds the star burst. */
	public static void weight(LivingEntity source, Vec3 at, float radius, int scale)
	{
		Impact.Details d = new Impact.Details();
		d.radius = radius;
		// Scale 1 gives a height of 0.5 and a size of 0.8; scale 4 gives a height of 1.1 and a
		// size of 1.4.
		d.height = 0.3F + 0.2F * scale;
		d.scale = 0.6F + 0.2F * scale;
		// The star burst fires only at exactly 4; scales 1 to 3 give a plain shockwave.
		d.star = scale == 4;
		WyHelper.spawnParticleEffect(MissingParticles.TON_IMPACT.get(), source, at.f_82479_, at.f_82480_, at.f_82481_, d);
	}

	/** Hard slam into the ground at the victim's feet, sized to them. */
	public static void crushed(LivingEntity source, LivingEntity victim)
	{
		Impact.Details d = new Impact.Details();
		d.mark = CRACK;
		// The crack is 0.8 wider than the victim's bounding box width, so even a tiny victim
		// leaves a visible mark.
		d.markSize = 0.8F + victim.m_20205_();
		d.scale = 0.5F;
		d.dust = 8;
		d.chips = 6;
		d.spread = victim.m_20205_();
		WyHelper.spawnParticleEffect(MissingParticles.TON_IMPACT.get(), source, victim.m_20185_(), victim.m_20186_(), victim.m_20189_(), d);
	}

	/** Dust and a crack at the entity's feet, sized to its form. */
	public static void heavyOn(LivingEntity source)
	{
		float outsideForm = SizeScale.outsideForm(source);

		Impact.Details d = new Impact.Details();
		d.mark = CRACK;
		d.markSize = outsideForm;
		d.scale = 0.4F * outsideForm;
		d.dust = 10;
		d.spread = 0.5F * outsideForm;
		WyHelper.spawnParticleEffect(MissingParticles.TON_IMPACT.get(), source, source.m_20185_(), source.m_20186_(), source.m_20189_(), d);
	}

	/** A burst of dust and chips at a point, scaled by {@code k}. */
	public static void burst(Entity source, double x, double y, double z, float k, int dust, int chips)
	{
		Impact.Details d = new Impact.Details();
		d.scale = 0.5F * k;
		d.dust = dust;
		d.chips = chips;
		d.spread = 0.3F * k;
		WyHelper.spawnParticleEffect(MissingParticles.TON_IMPACT.get(), source, x, y, z, d);
	}

	/** One dust puff with the given motion, sized by {@code k}. */
	public static void dust(Level world, double x, double y, double z, double mx, double my, double mz, float k)
	{
		RandomSource rand = world.m_213780_();
		// Lifetime is 8 to 12 ticks.
		int life = 8 + rand.m_188503_(5);

		SimpleParticleData smoke = new SimpleParticleData(MissingParticles.TON_DUST.get());
		smoke.setMotion(mx, my, mz).setSize(k * BLOCKS).setLife(life).setHasScaleDecay(false);
		/* Animation speed follows the puff's lifetime. */
		smoke.setAnimationSpeed(Math.max(1, (life + 2) / 3));

		/* Motion eases out quadratically, with a slightly random strength per puff. */
		smoke.setFunction(EasingFunction.QUAD_OUT);
		smoke.setEaseDirection(EasingDirection.POSITIVE);
		smoke.setEaseStrength(0.5F + rand.m_188501_() * 0.2F);

		world.m_7106_(smoke, x, y, z, 0.0D, 0.0D, 0.0D);
	}

	/** One chip thrown with the given motion; its sprite is picked at random from the chip types. */
	public static void chip(Level world, double x, double y, double z, double mx, double my, double mz, float k)
	{
		RandomSource rand = world.m_213780_();

		// The chip sprite is drawn uniformly from the registered chip types; the list must not be
		// empty.
		SimpleParticleData chip = new SimpleParticleData(MissingParticles.TON_CHIPS.get(rand.m_188503_(MissingParticles.TON_CHIPS.size())).get());
		// Chips keep their full motion and live 14 to 21 ticks.
		chip.setMotion(mx, my, mz).setSize(k * BLOCKS).setLife(14 + rand.m_188503_(8)).setHasMotionDecay(false);
		world.m_7106_(chip, x, y, z, 0.0D, 0.0D, 0.0D);
	}

	/** One slowly rising mote. */
	public static void mote(Level world, double x, double y, double z, float k)
	{
		RandomSource rand = world.m_213780_();

		SimpleParticleData mote = new SimpleParticleData(MissingParticles.TON_MOTE.get());
		// Upward speed and size both follow k, so bigger forms give bigger, faster motes.
		mote.setMotion(0.0D, 0.035D * k, 0.0D).setSize((0.08F + rand.m_188501_() * 0.05F) * k * BLOCKS).setLife(14).setHasMotionDecay(false).setHasScaleDecay(false);
		mote.setAnimationSpeed(5);
		world.m_7106_(mote, x, y, z, 0.0D, 0.0D, 0.0D);
	}

	/** One short-lived motion streak. */
	public static void streak(Level world, double x, double y, double z, float k)
	{
		RandomSource rand = world.m_213780_();

		SimpleParticleData streak = new SimpleParticleData(MissingParticles.TON_STREAK.get());
		// A life of 2 ticks makes the streak a flash that appears only at the spawn position.
		streak.setMotion(0.0D, 0.0D, 0.0D).setSize((0.6F + rand.m_188501_() * 0.3F) * k * BLOCKS).setLife(2).setHasScaleDecay(false);
		streak.setAnimationSpeed(1);
		world.m_7106_(streak, x, y, z, 0.0D, 0.0D, 0.0D);
	}

	/** Shockwave rings out and up, a shatter burst, and (optionally) a mark on the ground, at a size. */
	public static final class Impact extends ParticleEffect<Impact.Details>
	{
		public Impact()
		{
			super(Details::new);
		}

		@Override
		public void spawn(Entity source, Level world, double x, double y, double z, Details d)
		{
			/* Particles are only spawned on the client. */
			if (!world.m_5776_())
			{
				return;
			}
			RandomSource rand = world.m_213780_();
			float k = d.scale;

			/* Seen from inside, the dust starts further out, stays flatter and no chips are thrown. */
			boolean inside = TonGround.seenFromInside(source);
			// Seen from inside, dust starts 1.2 times the scale out from the centre so it does not
			// fill the view.
			float lead = inside ? 1.2F * k : 0.0F;

			if (d.star)
			{
				/* Dust ring on the ground, two speeds per direction. */
				for (int i = 0; i < 12; i++)
				{
					// The 12 directions are evenly spaced, each jittered by up to 0.4 of a slot so
					// the ring looks irregular.
					double a = Math.PI * 2.0D * (i + rand.m_188500_() * 0.4D) / 12.0D;
					// Two speeds per direction give 24 ring puffs in total.
					for (double reach : new double[] { 0.24D, 0.36D })
					{
						double vx = Math.cos(a) * reach * k;
						double vy = inside ? 0.0D : 0.01D * k;
						double vz = Math.sin(a) * reach * k;
						dust(world, x + Math.cos(a) * lead, y + 0.1D * k, z + Math.sin(a) * lead, vx, vy, vz, (0.8F + rand.m_188501_() * 0.3F) * k * (inside ? 0.6F : 1.0F));
					}
				}
				/* Chunks thrown up and outward. */
				for (int i = 0; i < (inside ? 0 : 30); i++)
				{
					double a = rand.m_188500_() * Math.PI * 2.0D;
					double s = 0.36D * k * (0.6D + rand.m_188500_() * 0.4D);
					chip(world, x, y + 0.2D * k, z, Math.cos(a) * s, 0.3D * k * (0.7D + rand.m_188500_() * 0.5D), Math.sin(a) * s, (0.1F + rand.m_188501_() * 0.28F) * k);
				}
			}

			/* Loose dust scattered around the centre. */
			for (int i = 0; i < d.dust; i++)
			{
				double a = rand.m_188500_() * Math.PI * 2.0D;
				// Loose dust lies between lead and lead plus spread from the centre; a spread of 0
				// puts every puff at lead.
				double r = lead + rand.m_188500_() * d.spread;
				double s = (0.04D + rand.m_188500_() * 0.08D) * k;
				dust(world, x + Math.cos(a) * r, y + 0.05D, z + Math.sin(a) * r, Math.cos(a) * s, 0.02D * k, Math.sin(a) * s, (0.3F + rand.m_188501_() * 0.4F) * k);
			}

			/* Loose chips kicked up from the centre. */
			for (int i = 0; i < (inside ? 0 : d.chips); i++)
			{
				double a = rand.m_188500_() * Math.PI * 2.0D;
				double s = (0.1D + rand.m_188500_() * 0.15D) * k;
				chip(world, x, y, z, Math.cos(a) * s, (0.1D + rand.m_188500_() * 0.2D) * k, Math.sin(a) * s, (0.1F + rand.m_188501_() * 0.2F) * k);
			}

			// A radius of 0 (the default) skips the shockwave, as in crushed, heavyOn and burst.
			if (d.radius > 0)
			{
				TonGround.wave(x, y, z, d.radius, d.height);
			}
			if (d.mark != NO_MARK)
			{
				// markDrop lowers the mark below the impact point so that craters sit in the
				// ground.
				TonGround.mark(x, y - d.markDrop, z, d.markSize, 0.0F, d.mark);
			}
		}

		public static final class Details extends ParticleEffect.Details
		{
			/** Shockwave radius. */
			float radius;

			/** Shockwave height. */
			float height;

			/** Ground mark type ({@link TonParticles#CRACK} / {@link TonParticles#CRATER} / {@link TonParticles#FOOTPRINT}), or {@link TonParticles#NO_MARK} for none. */
			int mark;

			/** Size of the ground mark. */
			float markSize;

			/** How far below the impact point the mark is placed. */
			float markDrop;

			/** Size multiplier. */
			float scale = 1.0F;

			/** Whether to spawn the dust ring and chip burst. */
			boolean star;

			/** Number of loose dust puffs. */
			int dust;

			/** Number of loose chips. */
			int chips;

			/** How far the loose dust scatters from the centre. */
			float spread;

			/**
			 * Keys must match load exactly. The field scale is stored under "k", so renaming
			 * either side silently resets scale to 0 on the receiving end.
			 */
			public void save(CompoundTag nbt)
			{
				nbt.m_128350_("radius", this.radius);
				nbt.m_128350_("height", this.height);
				nbt.m_128405_("mark", this.mark);
				nbt.m_128350_("markSize", this.markSize);
				nbt.m_128350_("markDrop", this.markDrop);
				nbt.m_128350_("k", this.scale);
				nbt.m_128379_("star", this.star);
				nbt.m_128405_("dust", this.dust);
				nbt.m_128405_("chips", this.chips);
				nbt.m_128350_("spread", this.spread);
			}

			public void load(CompoundTag nbt)
			{
				this.radius = nbt.m_128457_("radius");
				this.height = nbt.m_128457_("height");
				this.mark = nbt.m_128451_("mark");
				this.markSize = nbt.m_128457_("markSize");
				this.markDrop = nbt.m_128457_("markDrop");
				// A missing "k" reads as 0, not the 1.0 default, which collapses every particle
				// size and speed to zero.
				this.scale = nbt.m_128457_("k");
				this.star = nbt.m_128471_("star");
				this.dust = nbt.m_128451_("dust");
				this.chips = nbt.m_128451_("chips");
				this.spread = nbt.m_128457_("spread");
			}
		}
	}
}
