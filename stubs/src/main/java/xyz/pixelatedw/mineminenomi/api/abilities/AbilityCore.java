// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore (plain: the registered description of an ability; creates its instances).
package xyz.pixelatedw.mineminenomi.api.abilities;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.registries.IForgeRegistry;

import xyz.pixelatedw.mineminenomi.api.WyRegistry;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.entities.ai.AbilityWrapperGoal;

public class AbilityCore<A extends IAbility>
{
    /**
     * Makes a new instance of the ability from its core. The core is passed raw: the files' factories are
     * constructors taking their own core type, and lambdas such as {@code core -> new X(core)} must let the
     * builder infer X from what they return.
     */
    @FunctionalInterface
    public interface IFactory<A extends IAbility>
    {
        @SuppressWarnings("rawtypes")
        A createAbility(AbilityCore core);
    }

    /**
     * Whether an entity may unlock the ability.
     */
    @FunctionalInterface
    public interface ICanUnlock
    {
        boolean canUnlock(LivingEntity entity);

        default ICanUnlock and(ICanUnlock other)
        {
            return entity -> this.canUnlock(entity) && other.canUnlock(entity);
        }

        default ICanUnlock or(ICanUnlock other)
        {
            return entity -> this.canUnlock(entity) || other.canUnlock(entity);
        }
    }

    /**
     * Builds the NPC goal that uses the ability.
     */
    @FunctionalInterface
    public interface IAbilityGoalFactory<A extends IAbility>
    {
        AbilityWrapperGoal<Mob, ?> createGoal(Mob mob, AbilityCore<A> core);
    }

    private final String id;
    private final String name;
    private final AbilityCategory category;
    private final AbilityType type;
    private final IFactory<A> factory;
    private String modId = "mineminenomi";
    private ResourceLocation icon;
    private final List<AbilityDescriptionLine.IDescriptionLine> descriptionLines = new ArrayList<>();
    private final List<AbilityDescriptionLine.IDescriptionLine> advancedDescriptionLines = new ArrayList<>();
    private final List<IAbilityGoalFactory<A>> goalWrappers = new ArrayList<>();
    private ICanUnlock unlockCheck;
    private boolean hidden;
    private SourceHakiNature sourceHakiNature = SourceHakiNature.UNKNOWN;
    private final List<SourceType> sourceTypes = new ArrayList<>();
    private SourceElement sourceElement = SourceElement.NONE;

    protected AbilityCore(String id, String name, AbilityCategory category, AbilityType type, IFactory<A> factory)
    {
        this.id = id;
        this.name = name;
        this.category = category;
        this.type = type;
        this.factory = factory;
    }

    /**
     * The registered core with the registry name {@code id}, or null.
     */
    @Nullable
    public static AbilityCore<?> get(ResourceLocation id)
    {
        IForgeRegistry<AbilityCore<?>> registry = WyRegistry.ABILITIES.get();
        return registry != null && registry.containsKey(id) ? registry.getValue(id) : null;
    }

    /**
     * A new instance of the ability.
     */
    public A createAbility()
    {
        return this.factory.createAbility(this);
    }

    /**
     * The registry name, {@code modid:id}.
     */
    public ResourceLocation getRegistryKey()
    {
        return new ResourceLocation(this.modId, this.id);
    }

    public String getId()
    {
        return this.id;
    }

    /**
     * The English name the core was built with.
     */
    public String getName()
    {
        return this.name;
    }

    /**
     * The name by its translation key, {@code ability.modid.id}.
     */
    public Component getLocalizedName()
    {
        return Component.m_237115_("ability." + this.modId + "." + this.id);
    }

    public AbilityCategory getCategory()
    {
        return this.category;
    }

    public AbilityType getType()
    {
        return this.type;
    }

    @Nullable
    public ResourceLocation getIcon()
    {
        return this.icon;
    }

    public boolean canUnlock(LivingEntity entity)
    {
        return this.unlockCheck == null || this.unlockCheck.canUnlock(entity);
    }

    public boolean isHidden()
    {
        return this.hidden;
    }

    public SourceHakiNature getSourceHakiNature()
    {
        return this.sourceHakiNature;
    }

    public List<SourceType> getSourceTypes()
    {
        return Collections.unmodifiableList(this.sourceTypes);
    }

    public SourceElement getSourceElement()
    {
        return this.sourceElement;
    }

    public boolean hasGoalWrapper()
    {
        return !this.goalWrappers.isEmpty();
    }

    /**
     * New NPC goals for {@code mob}, one per goal factory.
     */
    public List<AbilityWrapperGoal<Mob, ?>> getGoalWrappers(Mob mob)
    {
        List<AbilityWrapperGoal<Mob, ?>> goals = new ArrayList<>();
        for (IAbilityGoalFactory<A> factory : this.goalWrappers)
        {
            goals.add(factory.createGoal(mob, this));
        }
        return goals;
    }

    @Override
    public String toString()
    {
        return "AbilityCore[" + this.getRegistryKey() + "]";
    }

    public static class Builder<A extends IAbility>
    {
        private final AbilityCore<A> core;

        public Builder(String id, String name, AbilityCategory category, IFactory<A> factory)
        {
            this(id, name, category, AbilityType.ACTION, factory);
        }

        public Builder(String id, String name, AbilityCategory category, AbilityType type, IFactory<A> factory)
        {
            this.core = new AbilityCore<>(id, name, category, type, factory);
        }

        public Builder<A> setIcon(ResourceLocation icon)
        {
            this.core.icon = icon;
            return this;
        }

        /**
         * Adds plain text lines to the description.
         */
        public Builder<A> addDescriptionLine(Component... lines)
        {
            for (Component line : lines)
            {
                this.core.descriptionLines.add((entity, ability) -> line);
            }
            return this;
        }

        public Builder<A> addDescriptionLine(AbilityDescriptionLine.IDescriptionLine... lines)
        {
            this.core.descriptionLines.addAll(Arrays.asList(lines));
            return this;
        }

        public Builder<A> addAdvancedDescriptionLine(AbilityDescriptionLine.IDescriptionLine... lines)
        {
            this.core.advancedDescriptionLines.addAll(Arrays.asList(lines));
            return this;
        }

        public Builder<A> addAdvancedDescriptionLine(Component... lines)
        {
            for (Component line : lines)
            {
                this.core.advancedDescriptionLines.add((entity, ability) -> line);
            }
            return this;
        }

        public Builder<A> setUnlockCheck(ICanUnlock check)
        {
            this.core.unlockCheck = check;
            return this;
        }

        public Builder<A> setHidden()
        {
            this.core.hidden = true;
            return this;
        }

        public Builder<A> setSourceHakiNature(SourceHakiNature nature)
        {
            this.core.sourceHakiNature = nature;
            return this;
        }

        public Builder<A> setSourceType(SourceType... types)
        {
            this.core.sourceTypes.clear();
            this.core.sourceTypes.addAll(Arrays.asList(types));
            return this;
        }

        public Builder<A> setSourceElement(SourceElement element)
        {
            this.core.sourceElement = element;
            return this;
        }

        @SafeVarargs
        public final Builder<A> addGoalWrapper(IAbilityGoalFactory<A>... factories)
        {
            this.core.goalWrappers.addAll(Arrays.asList(factories));
            return this;
        }

        /**
         * The finished core, registered under {@code modId:id}.
         */
        public AbilityCore<A> build(String modId)
        {
            this.core.modId = modId;
            return this.core;
        }
    }
}
