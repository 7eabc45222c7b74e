/*
 * Rewraps each Firebase component from a registrar. Creating a named component then runs its
 * original factory inside a system trace section named after it. Unnamed components pass through
 * unchanged, and the list keeps the registrar's order.
 */
package trace.components;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRegistrarProcessor;

import java.util.ArrayList;
import java.util.List;

public class TracingComponentRegistrar implements ComponentRegistrarProcessor {

	@Override
	public List processRegistrar(
			ComponentRegistrar componentRegistrar) {
		List components = new ArrayList<>();
		for (Component component : componentRegistrar.getComponents()) {
			String componentName = component.getName();
			if (componentName != null) {
				// The loop variable is reassigned on the next line, so the lambda captures this
				// separate local as the component whose factory it calls.
				Component original = component;
				component =
						component.withFactory(
								container -> runTraced(componentName, original, container));
			}
			components.add(component);
		}
		return components;
	}

	private static Object runTraced(String name, Component component, ComponentContainer container) {
		try {
			TraceSections.beginSection(name);
			return component.getFactory().create(container);
		} finally {
			TraceSections.endSection();
		}
	}
}
