package com.garrezo.inomissing.abilities.fukufuku;

import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.Quarry;
import com.garrezo.akumalib.util.ServerScopedMap;
import com.garrezo.inomissing.abilities.memomemo.MemoEvents;
import com.garrezo.inomissing.entities.FukuKigaeEntity;
import com.garrezo.inomissing.util.TimedStats;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.NeutralMob;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.WrappedGoal;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.api.entities.charactercreator.Faction;
import xyz.pixelatedw.mineminenomi.init.ModFactions;

/**
 * Outfits put on bodies by force. A dressed body loses its armour, turns the mobs its
 * outfit provokes against itself, and has all of that undone when the outfit comes off.
 */
@Mod.EventBusSubscriber(modid = "inomissing")
public final class FukuKigae {

    /**
     * Entity types besides players that can be dressed by force; wears() checks a body against
     * this tag.
     */
    public static final TagKey<EntityType<?>> DRESSED_BY_FORCE = TagKey.m_203882_(Registries.f_256939_,
            new ResourceLocation("inomissing", "fuku_dressed_by_force"));
    /**
     * Fraction of speed lost in the samurai outfit; dress() repeats it as the literal -0.4 rather
     * than reading this field.
     */
    public static final float SLOW = 0.4F;
    /** Damage multiplier for blows dealt by a body dressed in the warm outfit. */
    public static final float STIFLED = 0.70F;
    /** Ticks without a keep before the outfit is taken off. */
    private static final int ORPHAN = 20;
    /** Radius searched for mobs chasing the body when the outfit comes off. */
    private static final double CALLED = 48.0D;
    /**
     * Fixed ids let take() find and remove exactly the modifiers that dress() put on, so two
     * outfits never stack.
     */
    private static final UUID ARMOUR = UUID.fromString("5d0f3a1e-8c47-4b7e-9a52-71e6c0d4f815");
    private static final UUID HEAVY = UUID.fromString("b3c91e60-2f5d-4a08-8e17-c94a6d2b50f3");
    /**
     * Keyed by uuid, so each entry also holds its body, and callers compare that body by identity
     * to skip a stale entry for the same uuid.
     */
    private static final ServerScopedMap<UUID, Dressed> DRESSED = ServerScopedMap.create();
    /** Each dressed player's worn pieces as they were before the current blow. */
    private static final ServerScopedMap<UUID, ItemStack[]> BEFORE = ServerScopedMap.create();

    private FukuKigae() {
    }

    /** Overworld game time, the same clock whatever level the body is in. */
    private static long now(LivingEntity entity) {
        // Reading the overworld clock keeps keptAt comparable after the body changes dimension,
        // since each level keeps its own game time.
        return entity.m_9236_().m_7654_().m_129783_().m_46467_();
    }

    /** A body dressed by force, and its outfit. */
    private static final class Dressed {
        final LivingEntity body;
        final FukuOutfit outfit;
        /** Mobs turned against the body, released when the outfit comes off. */
        final Set<Mob> turned = new HashSet<>();
        /** Game time the outfit was last kept. */
        long keptAt;

        Dressed(LivingEntity body, FukuOutfit outfit) {
            this.body = body;
            this.outfit = outfit;
            this.keptAt = now(body);
        }
    }

    /** The outfit a body is dressed in by force, or null. */
    @Nullable
    public static FukuOutfit of(LivingEntity entity) {
        // Cheap early exit, since this is asked on many damage events while usually nobody is
        // dressed.
        if (DRESSED.isEmpty())
            return null;

        Dressed dressed = DRESSED.get(entity.m_20148_());
        // A different entity under the same uuid, such as a respawned player, does not count as
        // dressed.
        return dressed == null || dressed.body != entity ? null : dressed.outfit;
    }

    /** Whether a body can be dressed by force: a player, or an entity type in the tag. */
    public static boolean wears(LivingEntity entity) {
        return entity instanceof Player || entity.m_6095_().m_204039_(DRESSED_BY_FORCE);
    }

    /** Dresses a body in an outfit and applies the outfit's stat changes. */
    static void dress(LivingEntity entity, FukuOutfit outfit) {
        // Putting a new entry replaces any earlier outfit without undoing it; the fixed modifier
        // ids then overwrite the old stat changes.
        DRESSED.put(entity.m_20148_(), new Dressed(entity, outfit));

        // The costume gives no protection: armour drops to nothing.
        TimedStats.put(entity, Attributes.f_22284_, ARMOUR, "Kigae", -1.0D, AttributeModifier.Operation.MULTIPLY_TOTAL);
        // The samurai armour slows the body down.
        if (outfit == FukuOutfit.SAMURAI)
            TimedStats.put(entity, Attributes.f_22279_, HEAVY, "Kigae", -0.4F, AttributeModifier.Operation.MULTIPLY_TOTAL);

        FukuGarb.puff(entity);

        if (entity instanceof ServerPlayer player)
            player.m_5661_(Component.m_237110_("ability.inomissing.fuku_kigae.dressed", outfit.title()), true);
    }

    /** Marks the outfit on this body as still held. */
    static void keep(LivingEntity entity) {
        // Only the exact dressed body refreshes keptAt; any other entity sharing the uuid is
        // ignored.
        Dressed dressed = DRESSED.get(entity.m_20148_());
        if (dressed != null && dressed.body == entity)
            dressed.keptAt = now(entity);
    }

    /** Takes the outfit off a body and undoes its effects. */
    static void undress(LivingEntity entity) {
        Dressed dressed = DRESSED.get(entity.m_20148_());
        if (dressed == null || dressed.body != entity)
            return;

        // The entry is removed before undone() runs, so of() already reports the body as undressed
        // while its mobs are released.
        DRESSED.remove(entity.m_20148_());
        undone(dressed);
    }

    /**
     * Removes the outfit's stat changes and releases every mob the outfit turned against
     * the body, and the body from the mobs it was turned against.
     */
    private static void undone(Dressed dressed) {
        LivingEntity body = dressed.body;
        TimedStats.take(body, Attributes.f_22284_, ARMOUR);
        TimedStats.take(body, Attributes.f_22279_, HEAVY);

        // A body already removed from the level gets no puff effect.
        if (!body.m_213877_())
            FukuGarb.puff(body);

        // Mobs nearby still after the body because of the outfit are released too.
        body.m_9236_().m_6443_(Mob.class,
                        body.m_20191_().m_82400_(CALLED),
                        mob -> (Quarry.isAfter(mob, body) || mob.m_21188_() == body)
                                && mistook(dressed, mob, mob, body))
                .forEach(dressed.turned::add);

        for (Mob turned : dressed.turned) {
            forget(turned, body);
            // A dressed mob drops the ones turned against it as well.
            if (body instanceof Mob withinBody)
                forget(withinBody, turned);
        }

        // A dressed mob drops the targets and attackers the outfit set it against.
        if (body instanceof Mob withinBody)
            for (LivingEntity kept : new LivingEntity[]{withinBody.m_5448_(), withinBody.m_21188_()})
                if (kept instanceof Mob beast && mistook(dressed, beast, withinBody, beast))
                    forget(withinBody, beast);
    }

    /** Whether the fight between these two was caused by the outfit rather than real enmity. */
    private static boolean mistook(Dressed dressed, Mob beast, Mob quarry, LivingEntity other) {
        // The fourth argument is whatever the quarry is checked against for enmity, so the call
        // can be made from either side of the fight.
        return turns(beast, dressed.outfit)
                // Monsters turned by the shishi outfit are always released; others only if not enemies anyway.
                && (dressed.outfit == FukuOutfit.SHISHI || !AkumaTargeting.isEnemy(quarry, other));
    }

    /** Makes a mob drop its pursuit of and anger at another body. */
    private static void forget(Mob mob, LivingEntity quarry) {
        if (Quarry.isAfter(mob, quarry))
            mob.f_21346_.m_25386_().toList().forEach(WrappedGoal::m_8041_);

        Quarry.forget(mob, quarry);

        // The last hurt-by entity is cleared only when it is this body, so revenge on others
        // stays.
        if (mob.m_21188_() == quarry)
            mob.m_6703_(null);

        // A neutral mob angry at the body calms down.
        if (mob instanceof NeutralMob neutral && quarry.m_20148_().equals(neutral.m_6120_()))
            neutral.m_21662_();
    }

    /** Sets the mobs within range that the body's outfit provokes on the dressed body. */
    static void turn(LivingEntity entity, double range) {
        Dressed dressed = DRESSED.get(entity.m_20148_());
        if (dressed == null || dressed.body != entity)
            return;

        for (Mob mob : entity.m_9236_().m_6443_(Mob.class,
                entity.m_20191_().m_82400_(range),
                mob -> mob != entity
                        && mob.m_6084_()
                        // Within both the range and the mob's own follow range.
                        && entity.m_20270_(mob) <= Math.min(range, mob.m_21133_(Attributes.f_22277_))
                        && turns(mob, dressed.outfit))) {

            // A mob already on another living, force-dressed body stays on it.
            LivingEntity target = mob.m_5448_();
            // A mob whose target is dead, or is not force-dressed, can be taken over.
            if ((target == null || !target.m_6084_() || of(target) == null)
                    // Blinded mobs are left alone.
                    && !Quarry.isBlind(mob)
                    // So are mobs put at peace.
                    && !MemoEvents.atPeace(mob)) {
                setOn(mob, entity);
                dressed.turned.add(mob);
            }
        }
    }

    /** Makes the mob target the body and remember it as its attack target. */
    private static void setOn(Mob mob, LivingEntity entity) {
        mob.m_6710_(entity);
        // Writing the brain memory as well as the target covers mobs driven by the brain system
        // instead of goals.
        mob.m_6274_().m_21879_(MemoryModuleType.f_26372_, entity);
    }

    /**
     * Whether the outfit turns this mob against its wearer. The shishi outfit turns
     * monsters; a faction outfit turns mobs of factions that fight it. Mobs that belong
     * to somebody are never turned.
     */
    private static boolean turns(Mob mob, FukuOutfit outfit) {
        if (outfit == FukuOutfit.SHISHI)
            return FukuOutfitEvents.monster(mob) && !FukuOutfitEvents.isSomebodys(mob);

        Faction costume = FukuOutfitEvents.factionOf(outfit);
        // The mob's faction is only looked up when the outfit has one; without it the result stays
        // null and the mob is not turned.
        Faction that = costume == null ? null : FukuOutfitEvents.factionOf(mob);

        return that != null && fights(that, costume) && !FukuOutfitEvents.isSomebodys(mob);
    }

    /** Whether a mob of one faction fights a body of the other. Civilians fight no one. */
    private static boolean fights(Faction that, Faction costume) {
        // A mob never fights its own faction's costume.
        if (that.equals(ModFactions.CIVILIAN.get()) || that.equals(costume))
            return false;

        // Lawful factions do not fight each other.
        return !lawful(that) || !lawful(costume);
    }

    /** Marine, bounty hunter or world government. */
    private static boolean lawful(Faction faction) {
        return faction.equals(ModFactions.MARINE.get())
                || faction.equals(ModFactions.BOUNTY_HUNTER.get())
                || faction.equals(ModFactions.WORLD_GOVERNMENT.get());
    }

    /** Whether either of the two is a mob that the other's forced outfit turns. */
    public static boolean mistaken(LivingEntity entity, LivingEntity other) {
        // This always reports false on the client and while no one is dressed.
        if (entity.m_9236_().m_5776_() || DRESSED.isEmpty())
            return false;

        FukuOutfit forOther = of(other);
        if (forOther != null && entity instanceof Mob mob && turns(mob, forOther))
            return true;

        FukuOutfit forEntity = of(entity);
        return forEntity != null && other instanceof Mob mob && turns(mob, forEntity);
    }

    /** Blows dealt by a body in the warm outfit are weakened. */
    @SubscribeEvent
    public static void onKigaeStifledStrikes(LivingDamageEvent event) {
        if (event.getEntity().m_9236_().m_5776_())
            return;

        if (!(event.getSource().m_7639_() instanceof LivingEntity attacker) ||
                of(attacker) != FukuOutfit.WARM)
            return;

        // For example, 10 damage becomes 7.
        event.setAmount(event.getAmount() * STIFLED);
    }

    /** Records what a dressed player wears before a blow, so the blow's wear can be undone. */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onKigaeBlowLands(LivingHurtEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player) ||
                of(player) == null)
            return;

        // Copies, not live references, so later wear cannot change the record.
        ItemStack[] before = new ItemStack[FukuGarb.SLOTS.length];
        for (int slot = 0; slot < before.length; slot++)
            before[slot] = player.m_6844_(FukuGarb.SLOTS[slot]).m_41777_();

        BEFORE.put(player.m_20148_(), before);
    }

    /**
     * Runs last, even for cancelled blows, so the wear from armour damage is undone before the
     * record is dropped.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST, receiveCanceled = true)
    public static void onKigaeBlowWore(LivingHurtEvent event) {
        unworn(event.getEntity());

        // A cancelled or nulled blow does no damage: drop the record.
        if (event.isCanceled() || event.getAmount() <= 0.0F)
            BEFORE.remove(event.getEntity().m_20148_());
    }

    /**
     * Damage can wear armour again after the hurt stage, so the record is restored once more and
     * then cleared.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST, receiveCanceled = true)
    public static void onKigaeBlowDone(LivingDamageEvent event) {
        unworn(event.getEntity());
        BEFORE.remove(event.getEntity().m_20148_());
    }

    /**
     * Restores the recorded pieces: an emptied slot gets its piece back, and a damaged
     * piece of the same item gets its recorded damage back.
     */
    private static void unworn(LivingEntity entity) {
        ItemStack[] before = BEFORE.isEmpty() ? null : BEFORE.get(entity.m_20148_());
        if (before == null || entity.m_9236_().m_5776_())
            return;

        for (int slot = 0; slot < before.length; slot++) {
            ItemStack now = entity.m_6844_(FukuGarb.SLOTS[slot]);
            // Only an emptied slot is refilled; a slot holding some other item is left alone.
            if (now.m_41619_() && !before[slot].m_41619_())
                entity.m_8061_(FukuGarb.SLOTS[slot], before[slot].m_41777_());
            else if (now.m_41763_() && now.m_150930_(before[slot].m_41720_()))
                now.m_41721_(before[slot].m_41773_());
        }
    }

    /** A body in the samurai outfit cannot jump. */
    @SubscribeEvent
    public static void onKigaeJump(LivingEvent.LivingJumpEvent event) {
        LivingEntity entity = event.getEntity();
        // The client has no dressed map, so it reads the outfit from the entity's drawing instead,
        // keeping motion predicted alike on both sides.
        FukuOutfit outfit = entity.m_9236_().m_5776_() ? FukuKigaeEntity.drawnOn(entity) : FukuKigae.of(entity);
        if (outfit != FukuOutfit.SAMURAI)
            return;

        // Cancel any upward motion from the jump.
        Vec3 motion = entity.m_20184_();
        // Downward speed is kept, so a body still falls normally.
        entity.m_20334_(motion.f_82479_, Math.min(0.0, motion.f_82480_), motion.f_82481_);
    }

    /** Undresses bodies that are removed, dead, or not kept for more than ORPHAN ticks. */
    @SubscribeEvent
    public static void onKigaeServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || DRESSED.isEmpty())
            return;

        // The matches are collected into a list first, so removing entries does not change the
        // collection being walked.
        for (Dressed dressed : DRESSED.values().stream()
                .filter(held -> held.body.m_213877_() || !held.body.m_6084_()
                        || now(held.body) - held.keptAt > ORPHAN)
                .toList()) {

            // This removes only when the entry is still this one, so a body re-dressed meanwhile
            // keeps its new outfit.
            DRESSED.remove(dressed.body.m_20148_(), dressed);
            undone(dressed);
        }
    }

}
