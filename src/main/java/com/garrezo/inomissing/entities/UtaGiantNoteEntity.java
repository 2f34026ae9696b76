package com.garrezo.inomissing.entities;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.akumalib.util.TechniqueSource;
import com.garrezo.inomissing.abilities.utauta.TrickOrTreatAbility;
import com.garrezo.inomissing.abilities.utauta.UtaHelper;
import com.garrezo.inomissing.abilities.utauta.UtaParticles;
import com.garrezo.inomissing.util.SizeRule;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

/**
 * A giant note the caster rides in a straight charge. After {@link #START} ticks it moves along its heading,
 * striking every living entity it touches once with the {@link TrickOrTreatAbility} source, and dissolves when its
 * life runs out, the rider is gone or it runs into a wall.
 */
public class UtaGiantNoteEntity extends Entity {

   /** Blocks (× body scale) ahead of the body where the rider is placed, along the note's yaw. */
   private static final double RIDER_FORWARD = 0.625D;
   /** The rider's height above the body, in blocks at scale 1. */
   private static final double RIDER_Y = 1.079D;

   /** Ticks the note waits before it moves. */
   public static final int START = 2;

   /**
    * Zero until ram() sets it; a note that is never aimed would not move.
    */
   private Vec3 heading = Vec3.f_82478_;
   private int life;
   private float damage;
   /** Who the charge already hit — one hit per entity. */
   private final Set<UUID> struck = new HashSet<>();

   public UtaGiantNoteEntity(EntityType<? extends UtaGiantNoteEntity> type, Level level) {
      super(type, level);
   }

   /** Aims the note along {@code heading} from the rider's position; {@code life} is the number of ticks it moves. */
   public void ram(LivingEntity rider, Vec3 heading, int life, float damage) {
      // Normalised so the fixed speed of 1.1 blocks per tick holds whatever length is passed in.
      this.heading = heading.m_82541_();
      this.life = life;
      this.damage = damage;
      this.m_7678_(rider.m_20185_(), rider.m_20186_(), rider.m_20189_(), rider.m_146908_(), 0F);
   }

   @Override
   protected void m_8097_() {}

   /** The charge-up progress in {@code [0,1]}, interpolated by {@code pt}. */
   public float charge(float pt) {
      // Progress reaches 1 six ticks after START: at tick 5 with pt 0 it is (5 - 2) / 6 = 0.5.
      return Mth.m_14036_((this.f_19797_ + pt - START) / 6.0F, 0.0F, 1.0F);
   }

   private @Nullable LivingEntity rider() {
      return this.m_146895_() instanceof LivingEntity rider ? rider : null;
   }

   @Override
   public void m_8119_() {
      super.m_8119_();
      if (!(this.m_9236_() instanceof ServerLevel sl))
         return;
      LivingEntity rider = this.rider();
      // Life counts down only once movement starts, so ram(life = 10) gives ten moving ticks; a
      // missing or dead rider ends the charge at once.
      if (rider == null || !rider.m_6084_() || this.f_19797_ > START && --this.life <= 0) {
         this.stop(sl, rider);
         return;
      }
      if (this.f_19797_ <= START)
         return;

      // move along the heading at a fixed speed
      this.m_20256_(this.heading.m_82490_(1.1D));
      this.m_6478_(MoverType.SELF, this.m_20184_());
      // Marks the motion for syncing to clients.
      this.f_19812_ = true;

      // sign smoke trailing behind the note
      float grow = AkumaSpawnSize.get(this);
      UtaParticles.sign(sl,
              this.m_20182_().m_82546_(this.heading.m_82490_(0.8 * grow)).m_82520_(0, 1.3 * grow, 0),
              new Vec3(0, -0.01, 0), 14, grow);

      // hit everyone the note touches, once each
      for (LivingEntity hit : sl.m_6443_(LivingEntity.class, this.m_20191_().m_82400_(1.1D),
              e -> e != rider && !this.struck.contains(e.m_20148_()) && UtaHelper.mayFight(rider, e, TrickOrTreatAbility.INSTANCE.get()))) {
         // Recorded before the damage attempt, so a target whose hit fails is still skipped later.
         this.struck.add(hit.m_20148_());
         if (AkumaAbilityHelper.hurtBurst(hit,
                 TechniqueSource.of(this, rider, TrickOrTreatAbility.INSTANCE.get()),
                 SizeRule.damage(rider, TrickOrTreatAbility.INSTANCE.get(),
                         AkumaAbilityHelper.scaledDamage(this.damage)))) {
            // push away from the note, or along the heading when standing right on it
            Vec3 lift = hit.m_20182_().m_82546_(this.m_20182_()).m_82542_(1F, 0F, 1F);
            // Below 0.01 squared blocks the offset gives no usable direction, so the heading is
            // used instead.
            AkumaMotion.shoveAlong(hit, lift.m_82556_() > 1.0E-4 ? lift : this.heading, 1.0D, 0.45D);
            sl.m_5594_(null, hit.m_20183_(), SoundEvents.f_12208_.m_203334_(), SoundSource.PLAYERS, 1.6F, 0.6F);
            Vec3 struck = hit.m_20182_().m_82520_(0, hit.m_20206_() * 0.5, 0);
            UtaParticles.signBurst(sl, struck, 8, 0.08D, 10, grow);
            UtaParticles.shards(sl, struck, 4, grow);
         }
      }

      // the charge ends on the first wall
      if (this.f_19862_) {
         this.stop(sl, rider);
      }
   }

   /** Dismounts the rider, bursts into particles and removes the note. */
   private void stop(ServerLevel sl, @Nullable LivingEntity rider) {
      if (rider != null) {
         // The rider is dismounted before the note is removed, and fall distance is cleared so the
         // dismount does not hurt.
         rider.m_8127_();
         rider.f_19789_ = 0;
      }
      float grow = AkumaSpawnSize.get(this);
      Vec3 at = this.m_20182_().m_82520_(0, 0.8 * grow, 0);
      UtaParticles.signBurst(sl, at, 16, 0.1D, 16, grow);
      UtaParticles.glitterBurst(sl, at, 8, 0.1D, 0xF480B4, 16, grow);
      this.m_146870_();
   }

   /** The rider's height, scaled with the body. */
   @Override
   public double m_6048_() {
      // This must match the height used in the positioning override below, or the rider would jump
      // between the two positions.
      return RIDER_Y * AkumaSpawnSize.get(this);
   }

   /** Pins the rider to the spot in front of the body, along the note's yaw. */
   @Override
   protected void m_19956_(Entity passenger, Entity.MoveFunction moveFunction) {
      // Only the note's own passengers are moved.
      if (!this.m_20363_(passenger))
         return;
      float grow = AkumaSpawnSize.get(this);
      // Forward is the unit look vector for the note's yaw, scaled to 0.625 blocks times body
      // size.
      Vec3 forward = Vec3.m_82498_(0F, this.m_146908_()).m_82490_(RIDER_FORWARD * grow);
      moveFunction.m_20372_(passenger, this.m_20185_() + forward.f_82479_, this.m_20186_() + RIDER_Y * grow, this.m_20189_() + forward.f_82481_);
   }

   /** The rider stands on the note instead of sitting. */
   @Override
   public boolean shouldRiderSit() {
      return false;
   }

   @Override
   public boolean m_20068_() {
      return true;
   }

   /**
    * Heading, damage and struck targets are not saved, so the zero life makes the next moving tick
    * stop the note.
    */
   @Override
   protected void m_7378_(CompoundTag nbt) {
      // a reloaded note ends its charge at once
      this.life = 0;
   }

   @Override
   protected void m_7380_(CompoundTag nbt) {}

   @Override
   public Packet<ClientGamePacketListener> m_5654_() {
      return NetworkHooks.getEntitySpawningPacket(this);
   }
}
