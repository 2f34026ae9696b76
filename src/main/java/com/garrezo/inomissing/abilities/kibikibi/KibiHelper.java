/*
 * Holds the shared rules of the kibi dango servant mechanic: who can feed a mob, what feeding
 * costs, and how a mob is bound to and released from a master. Binding state lives in the mob's
 * persistent data under the string keys below. tame() writes it, lend() adds an expiry, pass()
 * copies it to another mob, and free() reads and clears it, restoring any vanilla ownership it
 * recorded. equip() and drop() add and remove the servant goals, and KibiSigns is told on binding
 * and release so the master's client can mark the mob.
 */
package com.garrezo.inomissing.abilities.kibikibi;

import com.garrezo.akumalib.api.smile.Smiles;
import com.garrezo.akumalib.init.AkumaParticles;
import com.garrezo.akumalib.util.AkumaDevilFruits;
import com.garrezo.akumalib.util.AkumaProtection;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.Masters;
import com.garrezo.akumalib.util.Quarry;
import com.garrezo.akumalib.util.ServerScopedMap;
import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.util.MissingRegistry;

import java.util.Comparator;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.TagKey;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FollowOwnerGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.goal.WrappedGoal;
import net.minecraft.world.entity.ai.goal.target.OwnerHurtByTargetGoal;
import net.minecraft.world.entity.ambient.AmbientCreature;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.WaterAnimal;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.caps.command.CommandReceiverCapability;
import xyz.pixelatedw.mineminenomi.api.enums.NPCCommand;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

public final class KibiHelper {

    /**
     * Entity types in this tag can be fed even when they are not Animal, WaterAnimal or
     * AmbientCreature; see eats().
     */
    public static final TagKey<EntityType<?>> BEASTS = TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("inomissing", "kibi_beasts"));

    /**
     * Entity types in this tag are refused by eats() before any other check, Smiles included.
     */
    public static final TagKey<EntityType<?>> IMMUNE = TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("inomissing", "kibi_immune"));

    /**
     * Types tagged here get a ServantBiteGoal from equip() even when they have the attribute
     * checked there.
     */
    public static final TagKey<EntityType<?>> GIVEN_A_BLOW = TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("inomissing", "kibi_given_a_blow"));

    /**
     * Persistent-data keys. MASTER holds the master UUID, LENT_UNTIL a game-time tick and
     * OWNER_BEFORE a vanilla owner UUID to restore; HIS_BEFORE and NPC_MASTER are boolean flags.
     * free() removes all of them.
     */
    private static final String MASTER = "inomissing:kibi_master";
    private static final String LENT_UNTIL = "inomissing:kibi_lent_until";
    private static final String HIS_BEFORE = "inomissing:kibi_his_before";
    private static final String OWNER_BEFORE = "inomissing:kibi_owner_before";
    private static final String NPC_MASTER = "inomissing:kibi_npc_master";

    /**
     * 1200 ticks, which is 60 seconds at 20 ticks per second; the literal 60 in FED_LINES repeats
     * this value.
     */
    public static final int STRONG_TICKS = 20 * 60;

    /**
     * Tooltip stats for a fed servant. The figures are literals, so they must be kept in step by
     * hand with STRENGTH, RESISTANCE, HEAL and STRONG_TICKS.
     */
    public static final AbilityDescriptionLine.IDescriptionLine[] FED_LINES = {
            AbilityDescriptionLine.NEW_LINE,
            (e, a) -> new AbilityStat.Builder(KibiHelper.STAT_FED_ATTACK, 6).withSign("+").withBuff(true).build().getStatDescription(),
            (e, a) -> new AbilityStat.Builder(KibiHelper.STAT_FED_TAKEN, 20).withSign("-").withUnit(Component.m_237113_("%")).withBuff(true).build().getStatDescription(),
            (e, a) -> new AbilityStat.Builder(KibiHelper.STAT_FED_HEAL, 10F).withSign("+").withBuff(true).build().getStatDescription(),
            (e, a) -> new AbilityStat.Builder(KibiHelper.STAT_TIME, 60).withUnit(Component.m_237113_("s")).build().getStatDescription()};

    private KibiHelper() {
    }

    public static Result fedEnough(LivingEntity entity, IAbility ability) {
        // Compares against the base COST only, not the streak-raised cost that pay() charges.
        // Non-players always succeed, as do players whose f_35937_ ability flag is set.
        return entity instanceof Player player && !(player.m_150110_().f_35937_ || player.m_36324_().m_38702_() >= COST) ? Result.fail(null) : Result.success();
    }

    @Nullable
    public static Mob npcQuarry(Mob mob) {
        // Searches only while m_5448_ returns a value; otherwise the NPC gets no candidate.
        if (mob.m_5448_() == null) return null;
        // Caps an NPC's following: if the box reaching 32 blocks out on every axis already holds
        // NPC_MOST (3) mobs naming this mob as master, no more are sought.
        if (mob.m_9236_().m_6443_(Mob.class, mob.m_20191_().m_82400_(32.0), other -> serves(other, mob)).size() >= NPC_MOST) return null;
        var reach = AkumaTargeting.sizedRange(mob, NPC_REACH);
        // The box query is broad, and the exact distance test then drops entities in the box
        // corners that lie beyond reach. A mob with a Smile is taken only if it is an enemy.
        // refusal(mob, other) must pass, which requires the NPC itself to carry the Kibi fruit.
        // The nearest candidate by squared distance wins.
        return mob.m_9236_().m_6443_(Mob.class, mob.m_20191_().m_82400_(reach),
                        other -> other != mob && other.m_6084_() && mob.m_20270_(other) <= reach && mob.m_142582_(other)
                                && !mob.m_7307_(other) && (Smiles.of(other).isEmpty() || AkumaTargeting.isEnemy(mob, other))
                                && !serves(other, mob) && refusal(mob, other) == null)
                .stream().min(Comparator.comparingDouble(mob::m_20280_)).orElse(null);
    }

    /**
     * Base hunger charged per dango; pay() raises it during a streak.
     */
    public static final int COST = 2;

    private static final int MORE = 1;

    /**
     * Ceiling on the streak-raised cost.
     */
    private static final int MOST = 6;

    /**
     * 600 ticks, or 30 seconds; a longer gap between dangos resets the streak.
     */
    private static final int ROW = 30 * 20;

    /**
     * Per-entity streak state: index 0 counts dangos in the current streak and index 1 is the game
     * tick of the last one. Entries are never removed here.
     */
    private static final Map<UUID, long[]> ROWS = ServerScopedMap.create();

    public static final AbilityDescriptionLine.IDescriptionLine[] HUNGER_LINES = {
            AbilityDescriptionLine.NEW_LINE,
            (e, a) -> new AbilityStat.Builder(KibiHelper.STAT_HUNGER, COST).build().getStatDescription(),
            (e, a) -> new AbilityStat.Builder(KibiHelper.STAT_HUNGER_MORE, MORE).withSign("+").build().getStatDescription(),
            (e, a) -> new AbilityStat.Builder(KibiHelper.STAT_ROW, ROW / 20).withUnit(Component.m_237113_("s")).build().getStatDescription(),
            (e, a) -> new AbilityStat.Builder(KibiHelper.STAT_HUNGER_MOST, MOST).build().getStatDescription()};

    // Hunger cost rises by MORE for each dango given within ROW ticks of the last one, up to MOST.
    public static boolean pay(LivingEntity entity) {
        var now = entity.m_9236_().m_46467_();
        // Seeding the timestamp with Long.MIN_VALUE / 2 makes now - row[1] huge without
        // overflowing, so the first call always resets the count.
        var row = ROWS.computeIfAbsent(entity.m_20148_(), k -> new long[]{0, Long.MIN_VALUE / 2});
        if (now - row[1] > ROW)
            row[0] = 0;
        // With COST 2 and MORE 1, successive dangos inside the window cost 2, 3, 4, 5 and 6, then
        // stay at 6 because of MOST.
        var cost = (int) Math.min(MOST, COST + row[0] * MORE);
        // Non-players and players with the f_35937_ flag pay nothing, but they still advance the
        // streak below.
        if (entity instanceof Player player && !player.m_150110_().f_35937_) {
            if (player.m_36324_().m_38702_() < cost) {
                player.m_5661_(Component.m_237115_("ability.inomissing.too_hungry"), true);
                // A refused payment returns before the streak is touched, so neither the count nor
                // the timestamp moves.
                return false;
            }
            player.m_36324_().m_38705_(player.m_36324_().m_38702_() - cost);
        }
        row[0]++;
        row[1] = now;
        return true;
    }

    private static final Component STAT_HUNGER = MissingRegistry.stat("kibi_hunger_cost", "Hunger Cost");
    private static final Component STAT_HUNGER_MORE = MissingRegistry.stat("kibi_hunger_more", "Hunger More per Dango in a Row");
    private static final Component STAT_ROW = MissingRegistry.stat("kibi_row_time", "Dango in a Row Within");
    private static final Component STAT_HUNGER_MOST = MissingRegistry.stat("kibi_hunger_most", "Most Hunger Cost");

    private static final Component STAT_FED_ATTACK = MissingRegistry.stat("fed_servant_attack_damage", "Fed Servant Attack Damage");
    private static final Component STAT_FED_TAKEN = MissingRegistry.stat("fed_servant_damage_taken", "Fed Servant Damage Taken");
    private static final Component STAT_FED_HEAL = MissingRegistry.stat("fed_servant_heal", "Fed Servant Heal");
    private static final Component STAT_TIME = MissingRegistry.stat("duration", "Duration");

    /**
     * Effect amplifiers are zero-based, so 1 gives level II and 0 gives level I.
     */
    private static final int STRENGTH = 1;
    private static final int RESISTANCE = 0;
    private static final float HEAL = 10F;

    /**
     * Tunes npcQuarry(); the reach is passed through AkumaTargeting.sizedRange before use.
     */
    public static final float NPC_REACH = 12F;

    public static final int NPC_MOST = 3;

    /**
     * mayFight() must pass first. After that, player matching any of the three entity slots read
     * here is enough. Otherwise the mob's NPC command decides, and a missing capability counts as
     * IDLE, so the answer is then false.
     */
    public static boolean goesFor(Mob mob, LivingEntity entity, Player player) {
        if (!mayFight(entity, player)) return false;
        if (player == entity.m_21188_() || player == entity.m_21214_() || player == mob.m_21188_()) return true;
        var stance = CommandReceiverCapability.get(mob).map(cap -> cap.getCurrentCommand()).orElse(NPCCommand.IDLE);
        return stance == NPCCommand.ATTACK || stance == NPCCommand.GUARD;
    }

    public static boolean eats(Mob mob) {
        // Order matters. IMMUNE beats everything, and a Smile accepts even a Zoan user. A Zoan
        // without a Smile is rejected even if it is an Animal, and every other mob passes on class
        // or the BEASTS tag.
        if (mob.m_6095_().m_204039_(IMMUNE)) return false;
        if (Smiles.of(mob).isPresent()) return true;
        if (AkumaDevilFruits.isZoan(mob)) return false;
        return mob instanceof Animal || mob instanceof WaterAnimal || mob instanceof AmbientCreature
                || mob.m_6095_().m_204039_(BEASTS);
    }

    @Nullable
    public static String refusal(@Nullable LivingEntity user, Mob mob) {
        if (user == null || !hasFruit(user)) return "item.inomissing.kibi_dango.no_maker";
        if (!eats(mob)) return "item.inomissing.kibi_dango.not_eaten";
        if (!AkumaProtection.canUseAbilityAt(mob, KibiDangoAbility.INSTANCE.get())) return "item.inomissing.kibi_dango.not_here";
        // A mob that already serves this user skips the taken check, so feeding one's own servant
        // is never refused as taken.
        if (!serves(mob, user) && isTaken(mob, user))
            return "item.inomissing.kibi_dango.taken";
        return null;
    }

    public static boolean orphaned(Mob mob) {
        // Only mobs bound to a non-player master can be orphaned. master() looks only in the mob's
        // own level, so an NPC master elsewhere or unloaded counts the same as a dead one.
        if (!mob.getPersistentData().m_128471_(NPC_MASTER)) return false;
        var master = master(mob);
        return master == null || !master.m_6084_();
    }

    @Nullable
    public static UUID masterOf(Mob mob) {
        // Null when no master UUID is stored; serves() then compares against null and returns
        // false.
        return mob.getPersistentData().m_128403_(MASTER) ? mob.getPersistentData().m_128342_(MASTER) : null;
    }

    public static boolean serves(Mob mob, LivingEntity entity) {
        return entity.m_20148_().equals(masterOf(mob));
    }

    @Nullable
    public static LivingEntity master(Mob mob) {
        var uuid = masterOf(mob);
        // Resolves only in the mob's own server level, so it is null on the client and for a
        // master in another level.
        return uuid != null && mob.m_9236_() instanceof ServerLevel level && level.m_8791_(uuid) instanceof LivingEntity living ? living : null;
    }

    @Nullable
    public static LivingEntity masterAnywhere(Mob mob) {
        var local = master(mob);
        var uuid = masterOf(mob);
        // Falls back to the server's player list by UUID, so outside the mob's level only an
        // online player is found; an NPC master elsewhere stays null.
        return local == null && uuid != null && mob.m_20194_() != null ? mob.m_20194_().m_6846_().m_11259_(uuid) : local;
    }

    public static boolean masterAway(Mob mob) {
        // True while the mob is bound to a master that master() cannot find in this level.
        return masterOf(mob) != null && master(mob) == null;
    }

    public static boolean isTaken(Mob mob, LivingEntity entity) {
        return Masters.isTaken(mob, entity);
    }

    public static void strengthen(Mob mob) {
        mob.m_7292_(new MobEffectInstance(MobEffects.f_19600_, STRONG_TICKS, STRENGTH));
        mob.m_7292_(new MobEffectInstance(MobEffects.f_19606_, STRONG_TICKS, RESISTANCE));
        // Heals HEAL (10 health) on top of the buffs; the particles and sound play only on the
        // server.
        mob.m_5634_(HEAL);
        if (mob.m_9236_() instanceof ServerLevel level) {
            glints(level, mob.m_20182_().m_82520_(0, mob.m_20206_() * 0.6, 0), 12, mob.m_20205_() / 2.0, mob.m_20206_() / 3.0);
            level.m_5594_(null, mob.m_20183_(), SoundEvents.f_11912_, SoundSource.NEUTRAL, 1F, 0.8F);
        }
    }

    public static void lend(Mob mob, LivingEntity enemy, int ticks) {
        var owner = mob instanceof OwnableEntity owned ? owned.m_21805_() : null;
        // Remembers the vanilla owner so free() can hand the mob back. It is stored only if none
        // is stored yet, so re-lending keeps the first owner, and never when the enemy is that
        // owner.
        if (owner != null && !owner.equals(enemy.m_20148_()) && !mob.getPersistentData().m_128441_(OWNER_BEFORE))
            mob.getPersistentData().m_128362_(OWNER_BEFORE, owner);
        // Uses the private tame(), so OWNER_BEFORE survives and no sign, particles or sound are
        // produced.
        tame(mob, enemy, false);
        mob.getPersistentData().m_128356_(LENT_UNTIL, mob.m_9236_().m_46467_() + ticks);
    }

    @Nullable
    public static Boolean lentAndOver(Mob mob) {
        // Three states: null when never lent, false while the loan runs, true once game time
        // reaches the stored tick.
        if (!mob.getPersistentData().m_128441_(LENT_UNTIL)) return null;
        return mob.m_9236_().m_46467_() >= mob.getPersistentData().m_128454_(LENT_UNTIL);
    }

    public static boolean hasFruit(LivingEntity entity) {
        return AkumaDevilFruits.hasFruit(entity, MissingItems.KIBI_KIBI_NO_MI.getId());
    }

    public static boolean lostFruit(LivingEntity entity) {
        // Dead or removed entities never count, nor do entities without a DevilFruitCapability.
        return entity.m_6084_() && !entity.m_213877_()
                && DevilFruitCapability.get(entity).isPresent()
                && !hasFruit(entity);
    }

    public static boolean spares(LivingEntity entity, LivingEntity target) {
        // True for the entity itself, its own servants, its allies, and anything AkumaTargeting
        // does not treat as an enemy.
        return target == entity
                || target instanceof Mob mob && serves(mob, entity)
                || entity.m_7307_(target) || !AkumaTargeting.isEnemy(entity, target);
    }

    public static boolean mayFight(LivingEntity user, Player player) {
        // A non-player user only needs both mode checks on player to fail. A player user also
        // needs u.m_7099_(player), plus the m_129799_ server flag whenever a server is present.
        return !(player.m_7500_() || player.m_5833_())
                && (!(user instanceof Player u) || u.m_7099_(player) && (u.m_20194_() == null || u.m_20194_().m_129799_()));
    }

    public static void give(Mob mob, LivingEntity dog) {
        // Re-feeding one's own servant only buffs it and leaves the binding unchanged.
        if (serves(mob, dog)) {
            strengthen(mob);
            return;
        }
        tame(mob, dog);
    }

    public static void tame(Mob mob, LivingEntity master) {
        // Clearing OWNER_BEFORE means that once a mob is tamed this way, free() no longer returns
        // it to an earlier vanilla owner.
        mob.getPersistentData().m_128473_(OWNER_BEFORE);
        tame(mob, master, true);
    }

    private static void tame(Mob mob, LivingEntity master, boolean recallReliefTool) {
        // True when the new master already owned the mob through vanilla taming; HIS_BEFORE
        // records this so free() leaves that ownership alone.
        var vanillaBeforeKibi = mob instanceof OwnableEntity o && master.m_20148_().equals(o.m_21805_());
        mob.getPersistentData().m_128362_(MASTER, master.m_20148_());
        if (master instanceof Player)
            mob.getPersistentData().m_128473_(NPC_MASTER);
        else mob.getPersistentData().m_128379_(NPC_MASTER, true);
        if (vanillaBeforeKibi)
            mob.getPersistentData().m_128379_(HIS_BEFORE, true);
        else mob.getPersistentData().m_128473_(HIS_BEFORE);
        Quarry.forget(mob);
        // Vanilla taming applies only to player masters that do not already own the mob; NPC
        // masters get the persistent-data binding alone. free() reverses these TamableAnimal and
        // AbstractHorse calls.
        if (!vanillaBeforeKibi && master instanceof Player p) {
            if (mob instanceof TamableAnimal animal) {
                animal.m_7105_(true);
                animal.m_21816_(p.m_20148_());
            } else if (mob instanceof AbstractHorse horse) horse.m_30637_(p);
        }
        equip(mob);
        // recallReliefTool is false only when called from lend(), so a loan sends no sign and
        // shows no effects.
        if (recallReliefTool) KibiSigns.tell(mob);
        if (recallReliefTool && mob.m_9236_() instanceof ServerLevel level) {
            level.m_8767_(ParticleTypes.f_123750_, mob.m_20185_(), mob.m_20186_() + mob.m_20206_() * 0.8, mob.m_20189_(), 7, mob.m_20205_() / 2.0, 0.3, mob.m_20205_() / 2.0, 0);
            level.m_5594_(null, mob.m_20183_(), SoundEvents.f_11912_, SoundSource.NEUTRAL, 1F, 1F);
        }
    }

    public static void dismiss(Mob mob) {
        free(mob);
        mob.m_6710_(null);
        // Clamps current health down to the maximum.
        if (mob.m_21223_() > mob.m_21233_()) mob.m_21153_(mob.m_21233_());
        if (mob.m_9236_() instanceof ServerLevel level) {
            level.m_8767_(ParticleTypes.f_123759_, mob.m_20185_(), mob.m_20186_() + mob.m_20206_() * 0.6, mob.m_20189_(), 10, mob.m_20205_() / 2.0, mob.m_20206_() / 3.0, mob.m_20205_() / 2.0, 0.02);
            level.m_5594_(null, mob.m_20183_(), SoundEvents.f_12033_, SoundSource.NEUTRAL, 1F, 1F);
        }
    }

    public static void free(Mob mob) {
        CommandReceiverCapability.get(mob).ifPresent(cap -> cap.setCurrentCommand(null, NPCCommand.IDLE));
        // Must run before MASTER is removed, because both the UUID passed here and shown() inside
        // untell read the stored master.
        KibiSigns.untell(mob, masterOf(mob));
        // OWNER_BEFORE and HIS_BEFORE are read before the keys are cleared below.
        var tameBeforeKibi = mob.getPersistentData().m_128471_(HIS_BEFORE);
        var returnTo = mob.getPersistentData().m_128403_(OWNER_BEFORE) ? mob.getPersistentData().m_128342_(OWNER_BEFORE) : null;
        mob.getPersistentData().m_128473_(OWNER_BEFORE);
        mob.getPersistentData().m_128473_(MASTER);
        mob.getPersistentData().m_128473_(LENT_UNTIL);
        mob.getPersistentData().m_128473_(HIS_BEFORE);
        mob.getPersistentData().m_128473_(NPC_MASTER);
        // This key is a literal rather than one of the constants above, and it is cleared with the
        // rest.
        mob.getPersistentData().m_128473_("inomissing:kibi_order");
        drop(mob.f_21345_);
        drop(mob.f_21346_);
        // A mob its master already owned through vanilla taming keeps that ownership; only the
        // Kibi binding and goals are removed.
        if (tameBeforeKibi)
            return;
        // Otherwise the vanilla ownership set in tame() is undone. With a recorded earlier owner
        // the mob goes back to that owner; without one it is untamed and its owner set to null.
        if (mob instanceof TamableAnimal animal) {
            animal.m_21839_(false);
            if (returnTo == null) animal.m_7105_(false);
            animal.m_21816_(returnTo);
        } else if (mob instanceof AbstractHorse horse) {
            horse.m_30651_(returnTo != null);
            horse.m_30586_(returnTo);
        }
    }

    private static void drop(GoalSelector selector) {
        // Matching goals are collected into a list first, so the selector is not modified while
        // its goal set is being streamed.
        selector.m_148105_().stream().map(WrappedGoal::m_26015_).filter(g -> g instanceof ServantGoal).toList().forEach(selector::m_25363_);
    }

    /**
     * Moves a binding from a dead servant to another mob that eats() accepts. Only MASTER and
     * NPC_MASTER are copied: no vanilla taming, loan or earlier owner carries over, and refusal()
     * is not consulted.
     */
    public static void pass(Mob dead, Mob alive) {
        var master = masterOf(dead);
        if (master == null || !eats(alive)) return;
        alive.getPersistentData().m_128362_(MASTER, master);
        if (dead.getPersistentData().m_128471_(NPC_MASTER))
            alive.getPersistentData().m_128379_(NPC_MASTER, true);
        equip(alive);
        KibiSigns.tell(alive);
    }

    public static void letGo(Mob mob, LivingEntity quarry) {
        Quarry.forget(mob, quarry);
        // Also clears the m_21188_ record when it holds the quarry being let go.
        if (mob.m_21188_() == quarry) mob.m_6703_(null);
    }

    public static void equip(Mob mob) {
        // Each goal is added only when neither it nor its vanilla counterpart is present. Repeated
        // equip() calls therefore never stack duplicates, and tamed animals keep their own follow
        // and defend goals.
        if (!has(mob.f_21345_, FollowOwnerGoal.class) && !has(mob.f_21345_, ServantFollowGoal.class))
            mob.f_21345_.m_25352_(1, new ServantFollowGoal(mob));
        if (!has(mob.f_21346_, OwnerHurtByTargetGoal.class) && !has(mob.f_21346_, ServantDefendGoal.class))
            mob.f_21346_.m_25352_(1, new ServantDefendGoal(mob));
        // A bite goal is added when the mob lacks the checked attribute instance or is tagged
        // GIVEN_A_BLOW.
        if ((mob.m_21051_(Attributes.f_22281_) == null || mob.m_6095_().m_204039_(GIVEN_A_BLOW))
                && !has(mob.f_21345_, ServantBiteGoal.class))
            mob.f_21345_.m_25352_(1, new ServantBiteGoal(mob));
        CommandReceiverCapability.get(mob).resolve();
    }

    private static boolean has(GoalSelector selector, Class<? extends Goal> type) {
        return selector.m_148105_().stream().anyMatch(g -> type.isInstance(g.m_26015_()));
    }

    public static void glints(ServerLevel level, Vec3 at, int count, double spreadX, double spreadY) {
        var particle = new SimpleParticleData(AkumaParticles.GLINT.get());
        // Golden, motionless glint; the same spread is used on X and Z.
        particle.setColor(1.0F, 0.84F, 0.3F).setMotion(0, 0, 0).setSize(1.5F).setLife(8);
        level.m_8767_(particle, at.f_82479_, at.f_82480_, at.f_82481_, count, spreadX, spreadY, spreadX, 0);
    }

    /**
     * Marker for servant goals; drop() removes every goal implementing it from both selectors.
     */
    public interface ServantGoal {
    }
}
