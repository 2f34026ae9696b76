package com.garrezo.inomissing.entities;

import com.garrezo.inomissing.abilities.utauta.UtaStage;
import com.garrezo.inomissing.abilities.utauta.UtaWorldShow;
import com.garrezo.inomissing.init.MissingProjectiles;

import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * One guest of the Dream Ballad's stage. Roles indexed by {@link #SPOTS} stand at their named stage spots; role
 * {@link #FAN} is an audience fan. Guests are pure decoration: they never move, take no damage and cannot be picked
 * or collided with. Once formed, band roles throw signs every four beats and fans glitter every four beats at their
 * own phase.
 */
public class UtaGuestEntity extends TransientEntity {

   /** The named stage spots, indexed by role. */
   public static final String[] SPOTS = {"dj", "bass", "guitar", "drums", "accordion", "devil", "monkey"};
   /** The role id of audience fans. */
   public static final int FAN = 7;
   /** Roles below this are band members that throw signs on the beat. */
   private static final int BAND = 5;

   /** role → { width, height } in blocks at scale 1. */
   private static final float[][] BOX = {
           {2.1F, 3.15F}, {1.35F, 4.95F}, {1.35F, 3.95F}, {2.4F, 2.61F}, {1.5F, 1.23F}, // band
           {0.9F, 3.53F}, {0.9F, 3.41F}, {0.6F, 2.0F} // devil, monkey, fan
   };

   /** Ticks per beat. */
   public static final int BEAT = 10;
   /** Ticks after {@code formed} before a guest starts emitting. */
   public static final int FORM = 8;

   private static final EntityDataAccessor<Byte> ROLE = SynchedEntityData.m_135353_(UtaGuestEntity.class, EntityDataSerializers.f_135027_);
   private static final EntityDataAccessor<Byte> SCALE = SynchedEntityData.m_135353_(UtaGuestEntity.class, EntityDataSerializers.f_135027_);
   private static final EntityDataAccessor<Integer> OPENED = SynchedEntityData.m_135353_(UtaGuestEntity.class, EntityDataSerializers.f_135028_);
   private static final EntityDataAccessor<Integer> FORMED = SynchedEntityData.m_135353_(UtaGuestEntity.class, EntityDataSerializers.f_135028_);
   /** The fan's look variant (0..11). */
   private static final EntityDataAccessor<Byte> VARIANT = SynchedEntityData.m_135353_(UtaGuestEntity.class, EntityDataSerializers.f_135027_);
   /** Each fan's beat offset (0..7), so a crowd never glitters in unison. */
   private static final EntityDataAccessor<Byte> PHASE = SynchedEntityData.m_135353_(UtaGuestEntity.class, EntityDataSerializers.f_135027_);

   public UtaGuestEntity(EntityType<? extends UtaGuestEntity> type, Level level) {
      super(type, level);
      this.f_19794_ = true;
   }

   /** Casts the whole guest roster for one stage. {@code size} scales every body. */
   public static void cast(ServerLevel world, BlockPos core, int size) {
      // Every guest shares this tick as opened and formed, so band beats fall together.
      int tick = (int) world.m_46467_();
      for (int spot = 0; spot < SPOTS.length; spot++)
         add(world, spot, size, tick, UtaStage.spot(core, size, SPOTS[spot]), UtaStage.yaw(SPOTS[spot]), 0, 0);
      int fan = 0;
      for (int[] seat : UtaStage.fans(size)) {
         Vec3 place = new Vec3(core.m_123341_() + seat[0] + 0.5D, core.m_123342_() + seat[1], core.m_123343_() + seat[2] + 0.5D);
         // A fixed hash of the seat's x and z, so a fan's phase is the same each time a stage is
         // cast; floorMod keeps it in 0..7 for negative coordinates.
         int phase = Math.floorMod(seat[0] * 31 + seat[2] * 17, 8);
         // fans on either side face the middle
         add(world, FAN, size, tick, place, seat[0] < 0 ? -90.0F : 90.0F, fan++ % 12, phase);
      }
   }

   private static void add(ServerLevel world, int role, int size, int tick,
                           Vec3 at, float yaw, int variant, int phase) {
      UtaGuestEntity guest = MissingProjectiles.UTA_GUEST.get().m_20615_(world);
      if (guest == null)
         return;
      guest.f_19804_.m_135381_(ROLE, (byte) role);
      // Stored as a byte, so the size must stay within byte range to be read back unchanged.
      guest.f_19804_.m_135381_(SCALE, (byte) size);
      guest.f_19804_.m_135381_(OPENED, tick);
      guest.f_19804_.m_135381_(FORMED, tick);
      guest.f_19804_.m_135381_(VARIANT, (byte) variant);
      guest.f_19804_.m_135381_(PHASE, (byte) phase);
      // Recomputes the box for the new role and scale before placing the guest.
      guest.m_6210_();
      guest.m_7678_(at.f_82479_, at.f_82480_, at.f_82481_, yaw, 0F);
      world.m_7967_(guest);
   }

   @Override
   protected void m_8097_() {
      this.f_19804_.m_135372_(ROLE, (byte) 0);
      this.f_19804_.m_135372_(SCALE, (byte) 1);
      this.f_19804_.m_135372_(OPENED, 0);
      this.f_19804_.m_135372_(FORMED, 0);
      this.f_19804_.m_135372_(VARIANT, (byte) 0);
      this.f_19804_.m_135372_(PHASE, (byte) 0);
   }

   public int role() { return this.f_19804_.m_135370_(ROLE); }
   public int scale() { return this.f_19804_.m_135370_(SCALE); }
   public int opened() { return this.f_19804_.m_135370_(OPENED); }
   public int formed() { return this.f_19804_.m_135370_(FORMED); }
   public int variant() { return this.f_19804_.m_135370_(VARIANT); }
   public int phase() { return this.f_19804_.m_135370_(PHASE); }

   /** This guest's scaled height. */
   public float tall() {
      // Unlike the dimensions method below, the role is not clamped here, so only roles 0..7 are
      // valid.
      return BOX[this.role()][1] * this.scale();
   }

   @Override
   public EntityDimensions m_6972_(Pose pose) {
      // Clamped to 0..7 because this can run with any synced role value.
      float[] spec = BOX[Math.min(7, Math.max(0, this.role()))];
      return EntityDimensions.m_20395_(spec[0] * this.scale(), spec[1] * this.scale());
   }

   @Override
   public void m_7350_(EntityDataAccessor<?> key) {
      super.m_7350_(key);
      // Role and scale change the box size, so each update resizes the entity on that side.
      if (ROLE.equals(key) || SCALE.equals(key))
         this.m_6210_();
   }

   @Override
   public void m_8119_() {
      if (!(this.m_9236_() instanceof ServerLevel sl))
         return;
      int tick = (int) sl.m_46467_();
      // Guests stay silent for FORM ticks after forming.
      if (tick < this.formed() + FORM)
         return;

      float scale = this.scale();
      int idle = tick - this.opened();
      int role = this.role();

      // band: a pair of signs every four beats; fans: a glitter every four beats, offset by their phase
      if (role < BAND && Math.floorMod(idle, 4 * BEAT) == 0) {
         Vec3 at = this.m_20182_().m_82520_(0, 2.1D * scale, 0);
         for (int i = 0; i < 2; i++)
            UtaWorldShow.sign(sl, at,
                    new Vec3((this.f_19796_.m_188500_() - 0.5D) * 0.05D, 0.05D, (this.f_19796_.m_188500_() - 0.5D) * 0.05D), 20, scale);
      } else if (role == FAN && Math.floorMod(idle + this.phase() * BEAT, 4 * BEAT) == 3 * BEAT) {
         UtaWorldShow.glitter(sl, this.m_20182_().m_82520_(0.0D, 2.5D * scale, 0.0D), new Vec3(0.0D, 0.004D, 0.0D), -2, 8, scale);
      }
   }

   @Override
   public boolean m_6469_(DamageSource source, float amount) {
      return false; // untouchable
   }

   @Override
   public boolean m_6087_() {
      return false;
   }

   @Override
   public boolean m_5833_() {
      return true;
   }

   @Override
   public boolean m_6084_() {
      // Reporting not alive keeps the guest out of checks that only consider living targets.
      return false;
   }

   @Override
   public boolean m_5829_() {
      return false;
   }

   @Override
   public boolean m_20068_() {
      return true;
   }
}
