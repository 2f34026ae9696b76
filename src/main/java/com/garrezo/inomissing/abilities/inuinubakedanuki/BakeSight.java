/*
 * Gives bake-danuki fruit holders a memory of faces and a short memory of one seen technique. On
 * every tenth tick a holder on a ServerLevel records the entity it targets or looks at into
 * ManeMemory, adding health, attack and up to two copiable ability ids to the face's look, and
 * trims the memory to KEPT faces. Casting a copiable ability near a holder, or hurting a holder
 * with one, stores that ability with a time in ATTACKS, which attack() honours for ATTACK_TICKS.
 */
package com.garrezo.inomissing.abilities.inuinubakedanuki;

import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.ServerScopedMap;
import com.garrezo.inomissing.abilities.manemane.ManeLook;
import com.garrezo.inomissing.abilities.manemane.ManeMemory;
import com.garrezo.inomissing.entities.BakeCloneEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimplePreparableReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.MorphAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.PassiveAbility;
import xyz.pixelatedw.mineminenomi.api.damagesources.AbilityDamageSource;
import xyz.pixelatedw.mineminenomi.api.events.ability.AbilityUseEvent;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.init.ModAbilityComponents;

/** What a bake-danuki fruit user sees and remembers; touches manemane only through ManeMemory and ManeLook. */
@Mod.EventBusSubscriber(modid = "inomissing", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class BakeSight
{
    /**
     * Range in blocks for the view ray and for a mob's target, and the amount the caster's box is
     * grown by in onCast.
     */
    public static final double SIGHT = 16.0;

    /** How long a seen technique stays usable. */
    public static final int ATTACK_TICKS = 600;

    /** How many faces the memory keeps. */
    public static final int KEPT = 36;
    /**
     * onTick runs only when f_19797_ is a multiple of this, so sightings are taken on one tick in
     * ten.
     */
    private static final int EVERY = 10;

    /** Keys written into a copied face's look: its techniques, health and attack. */
    public static final String ABILITIES = "inomissing:bake_abilities";
    public static final String HEALTH = "inomissing:bake_health";
    public static final String ATTACK = "inomissing:bake_attack";

    /** The leaf on a borrowed head. */
    public static final String LEAF = "inomissing:leaf";

    private static final ResourceLocation UNCOPIED_FILE = new ResourceLocation("inomissing", "tags/abilities/bake_uncopied.json");

    // ability ids that can't be copied, reloaded with the data
    private static volatile Set<ResourceLocation> uncopied = Set.of();

    public record Seen(AbilityCore<?> core, long at)
    {
    }

    /**
     * One entry per entity UUID: a new sighting overwrites the old one, and an expired entry stays
     * until forgetAttack removes it.
     */
    private static final Map<UUID, Seen> ATTACKS = ServerScopedMap.create();

    private BakeSight()
    {
    }

    @SubscribeEvent
    public static void onTick(LivingEvent.LivingTickEvent event)
    {
        LivingEntity entity = event.getEntity();
        if (!(entity.m_9236_() instanceof ServerLevel) || entity.f_19797_ % EVERY != 0 || !BakeHelper.hasFruit(entity))
            return;

        // Mobs use their current target, while every other entity, players included, uses what its
        // view ray hits.
        LivingEntity seen = entity instanceof Mob mob ? target(mob) : lookedAt(entity);
        if (seen != null)
        {
            ManeMemory.Face face = record(entity, seen);
            // A mob also switches to the new face at once through ManeMemory.choose; other
            // entities only gain it in memory.
            if (entity instanceof Mob && face != null)
                ManeMemory.choose(entity, face.id());
        }
    }

    /** A mob's living target, if it is within sight and visible. */
    @Nullable
    private static LivingEntity target(Mob mob)
    {
        LivingEntity target = mob.m_5448_();
        // Null unless the target exists, passes m_6084_, is within SIGHT by m_20270_ and passes
        // m_142582_.
        return target != null && target.m_6084_() && mob.m_20270_(target) <= SIGHT && mob.m_142582_(target) ? target : null;
    }

    /** The living entity {@code entity} is looking at, within sight. */
    @Nullable
    public static LivingEntity lookedAt(LivingEntity entity)
    {
        Vec3 eye = entity.m_146892_();
        Vec3 sight = entity.m_20252_(1.0F);
        Vec3 end = eye.m_82549_(sight.m_82490_(SIGHT));

        // Block ray using collider shapes and ignoring fluids; on a hit, end moves to the hit
        // point, so an entity behind that block is not picked.
        HitResult hit = entity.m_9236_().m_45547_(new ClipContext(eye, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity));
        if (hit.m_6662_() != HitResult.Type.MISS)
            end = hit.m_82450_();

        // The search box stretches the entity's box along the full 16-block view and grows it by
        // 1, even when the ray was cut short; candidates must be living, pass m_6084_ and fail
        // m_5833_.
        AABB area = entity.m_20191_().m_82369_(sight.m_82490_(SIGHT)).m_82400_(1.0);
        EntityHitResult inside = ProjectileUtil.m_150175_(entity.m_9236_(), entity, eye, end, area, candidate -> candidate instanceof LivingEntity living && living.m_6084_() && !candidate.m_5833_(), 0.3F);

        return inside != null && inside.m_82443_() instanceof LivingEntity living ? living : null;
    }

    /** Add {@code target}'s face to {@code observer}'s memory. */
    @Nullable
    public static ManeMemory.Face record(LivingEntity observer, LivingEntity target)
    {
        // Rejects self, entities ManeMemory cannot record, types BakeHelper rejects and bake
        // clones, returning null without touching memory.
        if (target == observer || !ManeMemory.canRecord(target) || !BakeHelper.copiable(target) || target instanceof BakeCloneEntity)
            return null;

        ManeMemory.Face face = withClone(ManeMemory.of(target), target, 2);
        ManeMemory.remember(observer, face);

        List<ManeMemory.Face> known = ManeMemory.faces(observer);
        // Forgets every face at index KEPT or later, in the order faces() returns; with 38 faces,
        // indices 37 and 36 go and 36 remain.
        for (int i = known.size() - 1; i >= KEPT; i--)
            ManeMemory.forget(observer, known.get(i).id());

        return face;
    }

    private static ManeMemory.Face withClone(ManeMemory.Face face, LivingEntity target, int techniques)
    {
        CompoundTag look = face.look().m_6426_();
        // The leaf mark is removed so a recorded face starts unmarked; leafed sets it again.
        look.m_128473_(LEAF);
        look.m_128350_(HEALTH, target.m_21233_());
        // Uses the f_22281_ attribute value when the target has that attribute, otherwise 2.0.
        look.m_128350_(ATTACK, target.m_21051_(Attributes.f_22281_) != null ? (float) target.m_21133_(Attributes.f_22281_) : 2.0F);

        ListTag abilities = new ListTag();
        for (AbilityCore<?> core : techniques(target, techniques))
            abilities.add(StringTag.m_129297_(core.getRegistryKey().toString()));
        look.m_128365_(ABILITIES, abilities);

        return new ManeMemory.Face(face.id(), face.player(), face.uuid(), face.name(), face.type(), look);
    }

    /** A copied face of {@code target}, without storing it in any memory. */
    @Nullable
    public static ManeMemory.Face likeness(LivingEntity target, int techniques)
    {
        // Same filters as record except the self check, but nothing is stored and the caller picks
        // the technique count.
        return ManeMemory.canRecord(target) && BakeHelper.copiable(target) && !(target instanceof BakeCloneEntity) ? withClone(ManeMemory.of(target), target, techniques) : null;
    }

    /** Up to {@code max} copiable abilities from the target's equipped ones. */
    public static List<AbilityCore<?>> techniques(LivingEntity target, int max)
    {
        List<AbilityCore<?>> techniques = new ArrayList<>();
        AbilityCapability.get(target).ifPresent(abilities ->
        {
            // Stops once max cores are collected; non-IAbility slots, uncopiable abilities and
            // repeated cores are skipped, so max 2 over slots A, A, B gives A and B. Without the
            // capability the list is empty.
            for (Object slot : abilities.getRawEquippedAbilities())
            {
                if (techniques.size() >= max)
                    break;

                if (slot instanceof IAbility ability && copiable(ability) && !techniques.contains(ability.getCore()))
                    techniques.add(ability.getCore());
            }
        });
        return techniques;
    }

    /** Whether an ability can be copied. */
    public static boolean copiable(IAbility ability)
    {
        AbilityCore<?> core = ability.getCore();
        // Every condition must hold: a goal wrapper, not a MorphAbility or PassiveAbility, no
        // MORPH component, a class outside this package so the bake abilities themselves are
        // excluded, a non-null key, and no entry in uncopied.
        ResourceLocation key = core.getRegistryKey();
        // A metamorphosis is a second body, not a technique.
        return core.hasGoalWrapper() && !(ability instanceof MorphAbility) && !(ability instanceof PassiveAbility)
                && ability.getComponent(ModAbilityComponents.MORPH.get()).isEmpty()
                && !ability.getClass().getPackageName().equals(BakeSight.class.getPackageName()) && key != null
                && !isUncopied(core);
    }

    private static boolean isUncopied(AbilityCore<?> core)
    {
        return uncopied.contains(core.getRegistryKey());
    }

    @SubscribeEvent
    public static void addReloadListeners(AddReloadListenerEvent event)
    {
        // The first override reads the id list through AkumaSize.readAbilityIds; the second
        // replaces the whole volatile set with the result.
        event.addListener(new SimplePreparableReloadListener<Set<ResourceLocation>>()
        {
            @Override
            protected Set<ResourceLocation> m_5944_(ResourceManager manager, ProfilerFiller filler)
            {
                return AkumaSize.readAbilityIds(manager, UNCOPIED_FILE);
            }

            @Override
            protected void m_5787_(Set<ResourceLocation> ids, ResourceManager manager, ProfilerFiller filler)
            {
                uncopied = ids;
            }
        });
    }

    /** The techniques stored in a face. */
    public static List<AbilityCore<?>> techniques(ManeMemory.Face face)
    {
        List<AbilityCore<?>> cores = new ArrayList<>();
        // 8 is the string tag type
        ListTag ids = face.look().m_128437_(ABILITIES, 8);
        for (int i = 0; i < ids.size(); i++)
        {
            // Ids with no registered core are skipped, so the result can be shorter than the
            // stored list.
            AbilityCore<?> core = AbilityCore.get(ResourceLocation.m_135820_(ids.m_128778_(i)));
            if (core != null)
                cores.add(core);
        }
        return cores;
    }

    @SubscribeEvent
    public static void onCast(AbilityUseEvent.Post event)
    {
        LivingEntity user = event.getEntity();
        IAbility ability = event.getAbility();
        if (user == null || ability == null || !(user.m_9236_() instanceof ServerLevel level) || !copiable(ability))
            return;

        // Searches the caster's box grown by SIGHT on every side; each fruit holder there that
        // passes m_142582_ toward the caster records the core.
        for (LivingEntity entity : level.m_6443_(LivingEntity.class, user.m_20191_().m_82400_(SIGHT), candidate -> candidate != user && BakeHelper.hasFruit(candidate)))
            if (entity.m_142582_(user))
                saw(entity, ability.getCore());
    }

    @SubscribeEvent
    public static void onHurt(LivingHurtEvent event)
    {
        LivingEntity entity = event.getEntity();
        if (entity.m_9236_().m_5776_() || !(event.getSource() instanceof AbilityDamageSource source) || !BakeHelper.hasFruit(entity))
            return;

        AbilityCore<?> abilityCore = source.getAbilityCore();
        // copiable needs an IAbility, so a fresh ability is built from the core only for the test;
        // the victim then remembers the technique that hit it.
        if (abilityCore != null && copiable(abilityCore.createAbility()))
            saw(entity, abilityCore);
    }

    /** Note that {@code entity} just saw {@code core} used. */
    public static void saw(LivingEntity entity, AbilityCore<?> core)
    {
        ATTACKS.put(entity.m_20148_(), new Seen(core, entity.m_9236_().m_46467_()));
    }

    /** The seen technique, if it's still fresh enough to use. */
    @Nullable
    public static AbilityCore<?> attack(LivingEntity entity)
    {
        Seen seen = ATTACKS.get(entity.m_20148_());
        // Fresh while the m_46467_ difference is at most ATTACK_TICKS: seen at 1000, returned at
        // 1600, null at 1601.
        return seen != null && entity.m_9236_().m_46467_() - seen.at() <= ATTACK_TICKS ? seen.core() : null;
    }

    public static void forgetAttack(LivingEntity entity)
    {
        ATTACKS.remove(entity.m_20148_());
    }

    /** Whether {@code entity} wears a face marked with the leaf. */
    public static boolean wearsLeaf(Entity entity)
    {
        ManeMemory.Face face = entity instanceof LivingEntity living ? ManeLook.faceOf(living) : null;
        return face != null && face.look().m_128471_(LEAF);
    }

    public static ManeMemory.Face leafed(ManeMemory.Face face)
    {
        CompoundTag look = face.look().m_6426_();
        look.m_128379_(LEAF, true);
        return new ManeMemory.Face(face.id(), face.player(), face.uuid(), face.name(), face.type(), look);
    }

    /** A face's entity type, with a fallback when it has none. */
    public static ResourceLocation typeOf(ManeMemory.Face face)
    {
        // Faces with no type report the key of EntityType.f_20532_ instead of null.
        return face.type() != null ? face.type() : ForgeRegistries.ENTITY_TYPES.getKey(EntityType.f_20532_);
    }
}
